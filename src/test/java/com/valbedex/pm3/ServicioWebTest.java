/*
 * Drives ServicioWeb and MainCore against the local HTTP server and checks the raw answers, and
 * for dispatch calls the exact form pairs the server stored. Databases 1 and 2 are separate
 * in-memory H2 databases. Every proceso other than kits and produccion is saved as a row of
 * solicitudes whose id is the answer, and ultimaSolicitud reads that row back. Failures are forced
 * by pointing the settings at a closed port.
 */
package com.valbedex.pm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServicioWeb and MainCore against the stand-in web service that the build starts (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServicioWebTest {

	/** The pairs of the request that the stand-in stored last in database bd. */
	private static String ultimaSolicitud(int bd) throws Exception {
		// Newest row first, so LIMIT 1 gives the request just sent, as long as no other request
		// came in between.
		String filas = new ServicioWeb(bd).select("SELECT pares FROM solicitudes ORDER BY id DESC LIMIT 1");
		return new JSONArray(filas).getJSONObject(0).getString("pares");
	}

	@Test
	public void insertAndSelectKeepTheTwoDatabasesApart() throws Exception {
		// 3 - bd gives the other database: 1 pairs with 2 and 2 pairs with 1.
		for(int bd = 1; bd <= 2; bd++){
			// The databases live as long as the server, so a fresh name keeps rows from earlier
			// runs out of the checks.
			String nombre = "Prueba" + System.nanoTime();
			ServicioWeb esta = new ServicioWeb(bd), otra = new ServicioWeb(3 - bd);
			// insert answers the count of changed rows as text; MAX(id) + 1 gives the new row the
			// next free id.
			assertEquals("1", esta.insert("INSERT INTO wbx_em (id, no) SELECT MAX(id) + 1, '" + nombre + "' FROM wbx_em"));

			JSONObject fila = new JSONArray(esta.select("SELECT no FROM wbx_em WHERE no = '" + nombre + "'")).getJSONObject(0);
			assertEquals(nombre, fila.getString("no"));
			// When there are no rows the server answers the text null, which shows the row went
			// only to esta's database.
			assertEquals("null", otra.select("SELECT no FROM wbx_em WHERE no = '" + nombre + "'"));
		}
	}

	@Test
	public void procesosAnswerTheServersNumberAndText() throws Exception {
		List<NameValuePair> kits = new ArrayList<NameValuePair>();
		kits.add(new BasicNameValuePair("proceso", "kits"));
		kits.add(new BasicNameValuePair("em", "2"));
		kits.add(new BasicNameValuePair("cl", "20"));
		kits.add(new BasicNameValuePair("pr", "200"));
		// Kits for em 2, client 20 and product 200 come back with every column as a string,
		// ordered by clv.
		assertEquals("[{\"clv\":\"K-200\",\"pz\":\"12\",\"hab\":\"12\",\"vir\":\"0\"}]", new ServicioWeb(1).ejecutaProcesoComplejo(kits));

		// hazTL answers the id of the solicitudes row in which its request was stored.
		int solicitud = new MainCore(2).hazTL("U7");
		assertTrue(solicitud > 0);
		// The pairs are stored exactly as they were sent, URL-encoded and in request order.
		assertEquals("proceso=tl&unidad=U7", ultimaSolicitud(2));
		// Ids of solicitudes rise by one, so the next request gets the next number.
		assertEquals(Integer.toString(solicitud + 1), new MainCore(2).misAsignados("U7"));
		assertEquals("proceso=misasignados&unidad=U7", ultimaSolicitud(2));
	}

	@Test
	public void routeIsAStraightLineWithItsDistance() throws Exception {
		JSONObject ruta = new JSONObject(new ServicioWeb(1).getRoutesGoogle("19.43", "-99.13", "19.36", "-99.18"));
		assertEquals("OK", ruta.getString("status"));
		JSONObject tramo = ruta.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
		// The server gives the great-circle distance between the two points, rounded to whole
		// metres; for these coordinates the test expects 9385.
		assertEquals(9385, tramo.getJSONObject("distance").getInt("value"));
	}

	@Test
	public void paymentIsDeclined() throws Exception {
		JSONObject respuesta = new JSONObject(new ServicioWeb(1).ejecutaConexionBP("{\"monto\":150}"));
		assertEquals(false, respuesta.getBoolean("aprobado"));
		// The billing endpoint always declines and echoes, as text, the body it received.
		assertEquals("{\"monto\":150}", respuesta.getString("enviado"));
	}

	@Test
	public void failedRequests() throws Exception {
		// The old settings are saved and then restored in finally, so later tests reach the server
		// again.
		String servidor2 = System.getProperty("pm3.sw2"), pagos = System.getProperty("pm3.pagos");
		System.setProperty("pm3.sw2", "http://localhost:1");
		System.setProperty("pm3.pagos", "http://localhost:1");
		try{
			ServicioWeb sinServidor = new ServicioWeb(2);
			// Failures give error for insert, select and the payment call, and 0 for
			// ejecutaProceso.
			assertEquals("error", sinServidor.insert("DELETE FROM pr"));
			assertEquals("error", sinServidor.select("SELECT id FROM pr"));
			assertEquals(0, sinServidor.ejecutaProceso(new ArrayList<NameValuePair>()));
			assertEquals("error", sinServidor.ejecutaConexionBP("{\"monto\":150}"));
		}finally{
			System.setProperty("pm3.sw2", servidor2);
			System.setProperty("pm3.pagos", pagos);
		}
	}

	@Test
	public void mainCoreSendsItsKeys() throws Exception {
		MainCore core = new MainCore(1);
		core.escala("7", "19.4", "-99.1", "Reforma", "3", "4", "Centro", "Cuauhtemoc", "2", "5.5");
		assertEquals("proceso=escala&lat=19.4&lon=-99.1&ds=7&nd=2&K=5.5&calle=Reforma&col=3&del=4&coltext=Centro&deltext=Cuauhtemoc", ultimaSolicitud(1));
		core.finServicio("7", "19.4", "-99.1", "Reforma", "3", "4", "Centro", "Cuauhtemoc", "2", "5.5");
		// finServicio sends the same pairs as escala, plus fin=1 after K.
		assertEquals("proceso=escala&lat=19.4&lon=-99.1&ds=7&nd=2&K=5.5&fin=1&calle=Reforma&col=3&del=4&coltext=Centro&deltext=Cuauhtemoc", ultimaSolicitud(1));

		core.confirmaFin("7", "T1", "N2", "ef", "e1", "e2", "e3", "e4", "p1", "p2", "p3", "p4", "2", "99", "b64");
		assertEquals("proceso=confirmaFin&id=7&fin=1&nntt=T1&ntar=N2&fp=ef&esta0=e1&esta1=e2&esta2=e3&esta3=e4"
				+ "&peaj0=p1&peaj1=p2&peaj2=p3&peaj3=p4&horas=2&impotax=99&b64=b64", ultimaSolicitud(1));

		// cantidad counts the rows of the array, and each row becomes an a pair and an ida pair
		// carrying its index.
		core.guardaBahia("U7", "19.4", "-99.1", "E1", "T1", "2026-12-01", "3", "4", "Centro", "Cuauhtemoc", "2", "ef", new String[][]{{"silla", "11"}, {"maleta", "12"}});
		assertEquals("proceso=guardaBahia&unidad=U7&lat=19.4&lon=-99.1&em=E1&nt=T1&fs=2026-12-01&colonia=3&delegacion=4"
				+ "&coloniagoogle=Centro&delegaciongoogle=Cuauhtemoc&noc=2&cantidad=2&fp=ef&a0=silla&ida0=11&a1=maleta&ida1=12", ultimaSolicitud(1));

		core.sincroniza("7", new String[][]{{"19.4", "-99.1", "2026-12-01", "10:00", "7"}});
		// Only the colon needs encoding, so 10:00 is stored as 10%3A00; nc is the number of rows.
		assertEquals("proceso=sincroniza&despacho=7&nc=1&la0=19.4&lo0=-99.1&fe0=2026-12-01&ho0=10%3A00&ds0=7", ultimaSolicitud(1));

		core.generaOrden("U7", "O1", "S1", new String[]{"21", "22"});
		assertEquals("proceso=generaOrden&unidad=U7&operador=O1&cids=2&sucursal=S1&id0=21&id1=22", ultimaSolicitud(1));
		// A null list sends cids=0 and no id pairs.
		core.generaOrden("U7", "O1", "S1", null);
		assertEquals("proceso=generaOrden&unidad=U7&operador=O1&cids=0&sucursal=S1", ultimaSolicitud(1));
	}
}
