-- Stand-in catalog: gives an H2 database the DB2 catalog view that MassExtract queries
-- for the schema of a table. Base tables only.
CREATE SCHEMA IF NOT EXISTS SYSIBM;
CREATE OR REPLACE VIEW SYSIBM.SYSTABLES(CREATOR, NAME) AS
  SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE';
