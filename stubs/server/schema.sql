-- Stand-in schema of pm3's web service databases (stubs/server/ServidorStub.java), with a little data.
-- wbx_em, wbx_cl and pr as ActivityAlmacen's SQL reads them; kits, produccion and solicitudes are the stand-in's own.
CREATE TABLE wbx_em (id INT PRIMARY KEY, no VARCHAR(100));
CREATE TABLE wbx_cl (id INT PRIMARY KEY, cl INT);
CREATE TABLE pr (id INT PRIMARY KEY, cl INT, no VARCHAR(100));
CREATE TABLE kits (em INT, cl INT, pr INT, clv VARCHAR(20), pz INT, hab INT, vir INT);
CREATE TABLE produccion (em INT, fecha DATE, cliente VARCHAR(100), producto VARCHAR(100), cantidad INT);
CREATE TABLE solicitudes (id INT AUTO_INCREMENT PRIMARY KEY, proceso VARCHAR(50), pares VARCHAR(4000));

INSERT INTO wbx_em VALUES (1, 'Aceros Monterrey'), (2, 'Plasticos del Bajio'), (3, 'Sin productos');
INSERT INTO wbx_cl VALUES (10, 1), (20, 2), (30, 3);
INSERT INTO pr VALUES (100, 10, 'Tarima estandar'), (101, 10, 'Tarima reforzada'), (200, 20, 'Caja chica');
INSERT INTO kits VALUES (2, 10, 100, 'K-100', 40, 30, 10), (2, 10, 100, 'K-101', 25, 25, 0), (2, 20, 200, 'K-200', 12, 12, 0);
INSERT INTO produccion VALUES
  (2, '2026-11-02', 'Aceros Monterrey', 'Tarima estandar', 12),
  (2, '2026-11-03', 'Aceros Monterrey', 'Tarima estandar', 4),
  (2, '2026-11-03', 'Aceros Monterrey', 'Tarima reforzada', 5),
  (2, '2026-11-03', 'Plasticos del Bajio', 'Caja chica', 8),
  (2, '2026-11-20', 'Plasticos del Bajio', 'Caja chica', 3);
