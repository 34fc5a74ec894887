/*
 * Runs ActivityAlmacen, ActivityProduccion and ConsultaServidor against the server that the build
 * starts, and waits on the main looper for each answer to arrive. The warehouse test walks through
 * client, product and search, including an empty result and a change of client. The production
 * tests pick a date range and then read either the grouped rows or the toast for an empty range.
 * The last test sends a request to a port where nothing listens and checks the error code that
 * comes back.
 */
package com.valbedex.pm3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two screens and ConsultaServidor, against the stand-in web service that the build starts. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

	/** Runs the main looper until the answer of a request off the UI thread has shown. */
	private static void espera(BooleanSupplier listo) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s named in the failure message; each round lets queued
		// UI work run.
		for(int i = 0; i < 500 && !listo.getAsBoolean(); i++){
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the loop, so it still passes if it became true
		// on the last idle.
		assertTrue("no answer in 10 s", listo.getAsBoolean());
	}

	private static String texto(ViewGroup grupo, int i, int id){
		// Each row of a table is a child view that holds tv1 to tv4; this reads one of those
		// fields as a string.
		return ((TextView)grupo.getChildAt(i).findViewById(id)).getText().toString();
	}

	@Test
	public void almacenShowsTheKitsOfAClientsProduct() throws Exception {
		ActivityAlmacen a = Robolectric.buildActivity(ActivityAlmacen.class).setup().get();
		// The client dialog only exists once the client list has arrived, so a non-null dialog
		// marks that the answer is in.
		espera(() -> a.alertCL != null);
		assertEquals("[{\"id\":\"10\",\"no\":\"Aceros Monterrey\"},{\"id\":\"20\",\"no\":\"Plasticos del Bajio\"}]", a.consultor.getResultado());

		a.findViewById(R.id.lyCliente).performClick();
		shadowOf(a.alertCL).clickOnItem(0);
		assertEquals("Aceros Monterrey", a.tvCliente.getText().toString());
		// Choosing a client makes the screen fetch that client's products; the product dialog
		// appears when they arrive.
		espera(() -> a.alertPR != null);
		a.findViewById(R.id.lyProducto).performClick();
		assertEquals(2, a.alertPR.getListView().getCount());
		shadowOf(a.alertPR).clickOnItem(0);
		assertEquals("Tarima estandar", a.tvProducto.getText().toString());

		shadowOf(a).clickMenuItem(R.id.action_search);
		assertTrue(a.pDialog.isShowing());
		// The progress dialog shows at once and closes when the kits answer has been drawn.
		espera(() -> !a.pDialog.isShowing());
		// Two kits come back for this client and product, one table row each.
		assertEquals(2, a.tablaAlmacen.getChildCount());
		assertEquals("K-100", texto(a.tablaAlmacen, 0, R.id.tv1));
		assertEquals("40", texto(a.tablaAlmacen, 0, R.id.tv2));
		assertEquals("30", texto(a.tablaAlmacen, 0, R.id.tv3));
		assertEquals("0", texto(a.tablaAlmacen, 1, R.id.tv4));

		// no kits: the answer null leaves the body empty
		a.findViewById(R.id.lyProducto).performClick();
		// The second product has no kits; when the kits query finds no rows, the server answers
		// the text null.
		shadowOf(a.alertPR).clickOnItem(1);
		shadowOf(a).clickMenuItem(R.id.action_search);
		espera(() -> !a.pDialog.isShowing());
		assertEquals(0, a.lyCuerpo.getChildCount());

		// another client: the product is to be picked again, none of the last client's is sent
		AlertDialog productos = a.alertPR;
		a.findViewById(R.id.lyCliente).performClick();
		shadowOf(a.alertCL).clickOnItem(1);
		espera(() -> a.alertPR != productos);
		assertEquals("Seleccione un producto", a.tvProducto.getText().toString());
		// producto returns to 0 at the same time as the prompt text.
		assertEquals(0, a.producto);

		// The home item in the action bar finishes the screen.
		shadowOf(a).clickMenuItem(android.R.id.home);
		assertTrue(a.isFinishing());
	}

	private static void eligeFecha(ActivityProduccion p, int layout, int anio, int mes, int dia){
		p.findViewById(layout).performClick();
		// The click opens a DatePickerDialog, which Robolectric records as the latest dialog.
		DatePickerDialog dialogo = (DatePickerDialog)ShadowDialog.getLatestDialog();
		dialogo.updateDate(anio, mes, dia);
		// Pressing the positive button fires the date listener, and idling runs it before the test
		// reads the text.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void produccionGroupsThePalletsByClient() throws Exception {
		ActivityProduccion p = Robolectric.buildActivity(ActivityProduccion.class).setup().get();
		// Month 10 shows as 11 in the text, because DatePicker months count from zero.
		eligeFecha(p, R.id.lyFecha1, 2026, 10, 2);
		eligeFecha(p, R.id.lyFecha2, 2026, 10, 3);
		assertEquals("2026-11-02", p.tvFecha1.getText().toString());
		assertEquals("2026-11-03", p.tvFecha2.getText().toString());

		p.findViewById(R.id.lyBuscar).performClick();
		espera(() -> !p.pDialog.isShowing());
		ViewGroup cuerpo = p.lyCuerpo;
		// Six children are expected: the first client's header, its two products, a separator, the
		// second client's header and its one product. The server groups production by client and
		// product and sums the quantities.
		assertEquals(6, cuerpo.getChildCount());
		TextView cliente = (TextView)cuerpo.getChildAt(0);
		assertEquals("Aceros Monterrey", cliente.getText().toString());
		assertEquals(Typeface.BOLD, cliente.getTypeface().getStyle());
		assertEquals(Gravity.CENTER, cliente.getGravity());
		assertEquals("Tarima estandar - [16 TARIMAS]", ((TextView)cuerpo.getChildAt(1)).getText().toString());
		assertEquals("Tarima reforzada - [5 TARIMAS]", ((TextView)cuerpo.getChildAt(2)).getText().toString());
		assertTrue(!(cuerpo.getChildAt(3) instanceof TextView));
		assertEquals("Plasticos del Bajio", ((TextView)cuerpo.getChildAt(4)).getText().toString());
		assertEquals("Caja chica - [8 TARIMAS]", ((TextView)cuerpo.getChildAt(5)).getText().toString());

		// Back finishes the screen, just as the home item does on the warehouse screen.
		p.onBackPressed();
		assertTrue(p.isFinishing());
	}

	@Test
	public void produccionOfTodayIsNone() throws Exception {
		ActivityProduccion p = Robolectric.buildActivity(ActivityProduccion.class).setup().get();
		// Both date fields start at today's date, in the same pattern the test formats here.
		String hoy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		assertEquals(hoy, p.tvFecha1.getText().toString());
		assertEquals(hoy, p.tvFecha2.getText().toString());

		p.findViewById(R.id.lyBuscar).performClick();
		espera(() -> !p.pDialog.isShowing());
		// For an empty range the server's produccion query answers 0, and the test expects this
		// toast and an empty body.
		assertEquals("No hay producci\u00f3n en ese rango de fechas.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, p.lyCuerpo.getChildCount());
	}

	/**
	 * A bare screen that keeps the key and answer it is handed, so the test can read what
	 * ConsultaServidor delivered.
	 */
	public static class Pantalla extends ActivityCibox{
		String clave, res;
		@Override
		public void despuesDeConsultar(String clave, String res){
			this.clave = clave;
			this.res = res;
		}
	}

	@Test
	public void consultaThatFailsAnswersE01() throws Exception {
		Pantalla pantalla = Robolectric.buildActivity(Pantalla.class).setup().get();
		// Nothing listens on port 1 of localhost, so the request fails; prueba is the key that
		// must come back with the answer.
		ConsultaServidor consulta = new ConsultaServidor(pantalla, "http://localhost:1/", new ArrayList<NameValuePair>(), "prueba");
		consulta.ejecutar();
		espera(() -> pantalla.res != null);
		assertEquals("prueba", pantalla.clave);
		// The failure reaches both the callback and getResultado as E01.
		assertEquals("E01", pantalla.res);
		assertEquals("E01", consulta.getResultado());
	}
}
