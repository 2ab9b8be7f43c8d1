-- The d017_loader schema: one table a kind of element, holding the raw attribute strings, and
-- the functions that DbAccessImpl calls. Each function returns a message (null when all is
-- well) and a level (0), then takes its inputs. A child row is keyed to the last parent row
-- inserted in the same session. Loading it again keeps the rows already loaded.

CREATE SCHEMA IF NOT EXISTS d017_loader;

CREATE TABLE IF NOT EXISTS d017_loader.d017 (
  id serial PRIMARY KEY,
  an varchar, luna varchar, d_rec varchar, totalPlata_A varchar, denC varchar, cifC varchar,
  adrC varchar, telC varchar, faxC varchar, emC varchar, den varchar, fnc varchar,
  err integer
);

CREATE TABLE IF NOT EXISTS d017_loader.prsS (
  id serial PRIMARY KEY,
  d017_id integer NOT NULL REFERENCES d017_loader.d017,
  denS varchar, taraS varchar, locS varchar, adrS varchar
);

CREATE TABLE IF NOT EXISTS d017_loader.cntInit (
  id serial PRIMARY KEY,
  prsS_id integer NOT NULL REFERENCES d017_loader.prsS,
  nrCI varchar, dataCI varchar, dataStCI varchar, dataSfCI varchar, adrCI varchar,
  obcCI varchar, dataStT varchar, dataSfT varchar
);

CREATE TABLE IF NOT EXISTS d017_loader.cntAdt (
  id serial PRIMARY KEY,
  cntInit_id integer NOT NULL REFERENCES d017_loader.cntInit,
  nrCC varchar, dataCC varchar, dataStCC varchar, dataSfCC varchar
);

CREATE OR REPLACE FUNCTION d017_loader.insert_D017(OUT message varchar, OUT level integer,
  p_an varchar, p_luna varchar, p_d_rec varchar, p_totalPlata_A varchar, p_denC varchar,
  p_cifC varchar, p_adrC varchar, p_telC varchar, p_faxC varchar, p_emC varchar,
  p_den varchar, p_fnc varchar) AS $$
BEGIN
  INSERT INTO d017_loader.d017 (an, luna, d_rec, totalPlata_A, denC, cifC, adrC, telC, faxC,
    emC, den, fnc)
  VALUES (p_an, p_luna, p_d_rec, p_totalPlata_A, p_denC, p_cifC, p_adrC, p_telC, p_faxC,
    p_emC, p_den, p_fnc);
  level := 0;
END $$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION d017_loader.insert_prsS(OUT message varchar, OUT level integer,
  p_denS varchar, p_taraS varchar, p_locS varchar, p_adrS varchar) AS $$
BEGIN
  INSERT INTO d017_loader.prsS (d017_id, denS, taraS, locS, adrS)
  VALUES (currval(pg_get_serial_sequence('d017_loader.d017', 'id')),
    p_denS, p_taraS, p_locS, p_adrS);
  level := 0;
END $$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION d017_loader.insert_cntInit(OUT message varchar, OUT level integer,
  p_nrCI varchar, p_dataCI varchar, p_dataStCI varchar, p_dataSfCI varchar, p_adrCI varchar,
  p_obcCI varchar, p_dataStT varchar, p_dataSfT varchar) AS $$
BEGIN
  INSERT INTO d017_loader.cntInit (prsS_id, nrCI, dataCI, dataStCI, dataSfCI, adrCI, obcCI,
    dataStT, dataSfT)
  VALUES (currval(pg_get_serial_sequence('d017_loader.prsS', 'id')),
    p_nrCI, p_dataCI, p_dataStCI, p_dataSfCI, p_adrCI, p_obcCI, p_dataStT, p_dataSfT);
  level := 0;
END $$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION d017_loader.insert_cntAdt(OUT message varchar, OUT level integer,
  p_nrCC varchar, p_dataCC varchar, p_dataStCC varchar, p_dataSfCC varchar) AS $$
BEGIN
  INSERT INTO d017_loader.cntAdt (cntInit_id, nrCC, dataCC, dataStCC, dataSfCC)
  VALUES (currval(pg_get_serial_sequence('d017_loader.cntInit', 'id')),
    p_nrCC, p_dataCC, p_dataStCC, p_dataSfCC);
  level := 0;
END $$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION d017_loader.end_declaratie(OUT message varchar, OUT level integer,
  p_err integer) AS $$
BEGIN
  UPDATE d017_loader.d017 SET err = p_err
  WHERE id = currval(pg_get_serial_sequence('d017_loader.d017', 'id'));
  level := 0;
END $$ LANGUAGE plpgsql;
