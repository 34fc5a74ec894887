/*
 * Turns each operation into one request for ServicioWeb. Every method builds a fresh list of
 * HttpClient name/value pairs whose first entry is "proceso", set to an operation key. It then
 * appends the caller's arguments under wire keys, which often differ from the Java parameter
 * names, and passes the list to a new ServicioWeb built with qbd. Methods returning int go through
 * ejecutaProceso, and methods returning String go through ejecutaProcesoComplejo; either result is
 * returned unchanged. The only shared state is qbd, and no method needs another to have run first.
 */
package com.valbedex.pm3;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainCore {
	/**
	 * Every ServicioWeb created by this class receives this value. The only constructor overwrites
	 * the initial 1, so each instance carries the caller's bd.
	 */
	private int qbd = 1;
		
	/**
	 * Stores bd and does nothing else, so the instance is ready at once and every later request is
	 * built with this value.
	 */
	public MainCore(int bd)
	{
		qbd = bd;
	}
		
	/**
	 * Sends proceso "tl" with the unit and returns ejecutaProceso's int untouched. This class
	 * never interprets that number, so callers must know its meaning.
	 */
	public int hazTL(String unidad)
	{							
		// A new ServicioWeb is built on every call, so no helper object or earlier result is kept
		// between calls on this instance.
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "tl"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		// Nothing here catches exceptions or checks the result, so whatever ejecutaProceso returns
		// or throws reaches the caller directly.
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Same shape as hazTL; only the operation key differs, here "tienetl".
	 */
	public int buscaTL(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "tienetl"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Same as hazTL, but with proceso "td".
	 */
	public int hazTD(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "td"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Query counterpart of hazTD, using proceso "tienetd" with the unit only.
	 */
	public int buscaTD(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "tienetd"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}	
	
	/**
	 * Same pattern, with proceso "t3" and the unit as the only argument.
	 */
	public int hazT3(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "t3"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Sends proceso "tienet3" with the unit; the int comes back unchanged.
	 */
	public int buscaT3(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "tienet3"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}	
		
	/**
	 * Sends proceso "rt3" with the unit only; the key must match the receiving handler exactly.
	 */
	public int hazRT3(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "rt3"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * The only unit-based call here that also sends "base". Both strings are passed through as
	 * given under proceso "eb".
	 */
	public int hazEB(String unidad, String base)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "eb"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("base", base));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Sends proceso "sb" with the unit and nothing else, unlike hazEB, which also sends a base.
	 */
	public int hazSB(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "sb"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}	
	
	/**
	 * Sends proceso "tieneeb" with only the unit; no base is included in this query.
	 */
	public int tieneEB(String unidad)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "tieneeb"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Sends unit, message and coordinates under proceso "aa". Latitude and longitude arrive as
	 * Strings, so no numeric parsing or range check happens here and the caller's text goes out
	 * exactly.
	 */
	public int AA(String unidad, String mensaje, String latitud, String longitud)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "aa"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("mensaje", mensaje));		
		params.add(new BasicNameValuePair("latitud", latitud));
		params.add(new BasicNameValuePair("longitud", longitud));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Returns the String from ejecutaProcesoComplejo instead of an int. The tipo argument travels
	 * under the key "filtro", so renaming that key on either side breaks the request.
	 */
	public String dameServicios(String unidad, String tipo, String latitud, String longitud)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
							
		List<NameValuePair> params = new ArrayList<NameValuePair>();
							
		params.add(new BasicNameValuePair("proceso", "obtenservicios"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("filtro", tipo));				
		params.add(new BasicNameValuePair("latitud", latitud));
		params.add(new BasicNameValuePair("longitud", longitud));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	/**
	 * Sends proceso "misasignados" with the unit; the String result is returned without parsing.
	 */
	public String misAsignados(String unidad)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
							
		List<NameValuePair> params = new ArrayList<NameValuePair>();
							
		params.add(new BasicNameValuePair("proceso", "misasignados"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	/**
	 * The operation key is spelled "guardacordenada" and must match the receiver character for
	 * character; the coordinates are sent under full-length keys.
	 */
	public int guardaCordenada(String unidad, String latitud, String longitud)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "guardacordenada"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("latitud", latitud));		
		params.add(new BasicNameValuePair("longitud", longitud));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * The service argument goes out under "despacho", not "servicio", alongside the unit and
	 * operator.
	 */
	public int asignaServicio(String unidad, String operador, String servicio)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();				
				
		params.add(new BasicNameValuePair("proceso", "asignaservicio"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("operador", operador));
		params.add(new BasicNameValuePair("despacho", servicio));
				
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	/**
	 * Sends proceso "abuso" with the unit and operator; the int result is returned unchanged.
	 */
	public int intentoAbusar(String unidad, String operador)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();				
				
		params.add(new BasicNameValuePair("proceso", "abuso"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("operador", operador));
					
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
    }
	
	/**
	 * Sends only the operator, with no unit, under proceso "castiga".
	 */
	public int castigalo(String operador)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();				
				
		params.add(new BasicNameValuePair("proceso", "castiga"));		
		params.add(new BasicNameValuePair("operador", operador));
					
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
    }
	
	// unidad		
	// despacho		
	public int enDomicilio(String unidad, String servicio)
	{							
		
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The service id goes under "servicio" here, while asignaServicio uses "despacho" for a
		// similar argument. Each method's keys must match what the handler for its own proceso
		// reads.
		params.add(new BasicNameValuePair("proceso", "domicilio"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("servicio", servicio));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	// despacho		
	// latitud		
	// longitud
	public int abordo(String servicio, String latitud, String longitud)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The coordinates are added before the service id, and the list keeps the order of these
		// adds.
		params.add(new BasicNameValuePair("proceso", "abordo"));		
		params.add(new BasicNameValuePair("latitud", latitud));
		params.add(new BasicNameValuePair("longitud", longitud));
		params.add(new BasicNameValuePair("servicio", servicio));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	
	// despacho		
	// latitud		
	// longitud
	public int escala(String servicio, String latitud, String longitud, String calle, String colonia, String delegacion, String coloniaTexto, String delegacionTexto, String nEscala, String km)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();				
		
		// Uses short keys: service id as "ds", nEscala as "nd", km as "K" (capital letter),
		// coordinates as "lat" and "lon", followed by the five address fields. There is no "fin"
		// pair.
		params.add(new BasicNameValuePair("proceso", "escala"));		
		params.add(new BasicNameValuePair("lat", latitud));
		params.add(new BasicNameValuePair("lon", longitud));
		params.add(new BasicNameValuePair("ds", servicio));
		params.add(new BasicNameValuePair("nd", nEscala));
		params.add(new BasicNameValuePair("K", km));
		params.add(new BasicNameValuePair("calle", calle));
		params.add(new BasicNameValuePair("col", colonia));
		params.add(new BasicNameValuePair("del", delegacion));
		params.add(new BasicNameValuePair("coltext", coloniaTexto));
		params.add(new BasicNameValuePair("deltext", delegacionTexto));
		
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	// despacho		
	public int queEscala(String servicio)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The operation key is uppercase "NE", and the service goes under "despacho"; the int is
		// returned as is.
		params.add(new BasicNameValuePair("proceso", "NE"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	
	// despacho		
	// latitud		
	// longitud					
	public int reanuda(String servicio, String latitud, String longitud)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Sends the service under "despacho" and the coordinates under "latitud" and "longitud",
		// unlike escala's "ds", "lat" and "lon".
		params.add(new BasicNameValuePair("proceso", "reanuda"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		params.add(new BasicNameValuePair("latitud", latitud));
		params.add(new BasicNameValuePair("longitud", longitud));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	// despacho		
	// latitud		
	// longitud
	public int finServicio(String servicio , String latitud, String longitud, String calle, String colonia, String delegacion, String coloniaTexto, String delegacionTexto, String nEscala, String km)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Also sends proceso "escala", with the same keys and values as escala. The only
		// difference from a request built by escala is the extra "fin" pair set to "1".
		params.add(new BasicNameValuePair("proceso", "escala"));		
		params.add(new BasicNameValuePair("lat", latitud));
		params.add(new BasicNameValuePair("lon", longitud));
		params.add(new BasicNameValuePair("ds", servicio));
		params.add(new BasicNameValuePair("nd", nEscala));
		params.add(new BasicNameValuePair("K", km));
		params.add(new BasicNameValuePair("fin", "1"));
		params.add(new BasicNameValuePair("calle", calle));
		params.add(new BasicNameValuePair("col", colonia));
		params.add(new BasicNameValuePair("del", delegacion));
		params.add(new BasicNameValuePair("coltext", coloniaTexto));
		params.add(new BasicNameValuePair("deltext", delegacionTexto));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	public int confirmaFin(String servicio, String nt, String ntar, String fp, String esta1, String esta2, String esta3, String esta4, String peaj1, String peaj2, String peaj3, String peaj4, String horas, String importeTaximetro, String b64)
	{							
		// Fifteen String arguments are sent unchanged; a null argument becomes a null value in its
		// pair.
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "confirmaFin"));		
		// The service id goes under "id" and nt under "nntt"; "fin" is always sent as "1".
		params.add(new BasicNameValuePair("id", servicio));
		params.add(new BasicNameValuePair("fin", "1"));
		params.add(new BasicNameValuePair("nntt", nt));
		params.add(new BasicNameValuePair("ntar", ntar));
		params.add(new BasicNameValuePair("fp", fp));
		
		// The esta and peaj arguments are numbered from 1 in Java but from 0 on the wire. For
		// example, esta1 is sent as "esta0" and esta4 as "esta3", and peaj1 to peaj4 shift the
		// same way.
		params.add(new BasicNameValuePair("esta0", esta1));
		params.add(new BasicNameValuePair("esta1", esta2));
		params.add(new BasicNameValuePair("esta2", esta3));
		params.add(new BasicNameValuePair("esta3", esta4));
		
		params.add(new BasicNameValuePair("peaj0", peaj1));
		params.add(new BasicNameValuePair("peaj1", peaj2));
		params.add(new BasicNameValuePair("peaj2", peaj3));
		params.add(new BasicNameValuePair("peaj3", peaj4));
		params.add(new BasicNameValuePair("horas", horas));
		params.add(new BasicNameValuePair("impotax", importeTaximetro));
		// b64 is added as an ordinary pair, with no decoding, encoding or size check here.
		params.add(new BasicNameValuePair("b64", b64));
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	// despacho	
	public String misescalas(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// Sends proceso "misescalas" with the service under "despacho" and returns the String
		// result unparsed.
		params.add(new BasicNameValuePair("proceso", "misescalas"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	// despacho		
	// nt	
	// id
	public int existeVale(String servicio, String ticket)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The service goes under "id" and the ticket under "nt"; the operation key is "existetk".
		params.add(new BasicNameValuePair("proceso", "existetk"));		
		params.add(new BasicNameValuePair("id", servicio));
		params.add(new BasicNameValuePair("nt", ticket));		
					
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	
	// unidad
	public int hayColgados(String unidad)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// Sends proceso "colgados" with the unit; the int result is returned unchanged.
		params.add(new BasicNameValuePair("proceso", "colgados"));
		params.add(new BasicNameValuePair("unidad", unidad));
				
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	// despacho  Servicios enviados por Kronos
	public String obtenKronos(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Sends proceso "tele_ruta" with the service under "despacho"; the result comes back as a
		// String.
		params.add(new BasicNameValuePair("proceso", "tele_ruta"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	// despacho para pedir los confirmados por Kronos
	public String obtenKronosConfirmados(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Same shape as obtenKronos, with proceso "tele_confirmados".
		params.add(new BasicNameValuePair("proceso", "tele_confirmados"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	//  Servicios por tomar enviados por Kronos
	public String obtenKronosDisponibles(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Same shape, with proceso "tele_restantes" and the service under "despacho".
		params.add(new BasicNameValuePair("proceso", "tele_restantes"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	// Obten Kronos Ordenados
	
	public String obtenKronosOrdenados(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Same shape, with proceso "tele_ordenados"; the String is returned without parsing.
		params.add(new BasicNameValuePair("proceso", "tele_ordenados"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	//  Servicios Pickups
	public String obtenKronosPickups(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Takes the same "despacho" argument as the "tele_" methods above, but uses the key
		// "pickups".
		params.add(new BasicNameValuePair("proceso", "pickups"));		
		params.add(new BasicNameValuePair("despacho", servicio));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	// unidad
	public String obtenMensajes(String unidad)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// The operation key is camelCase "buscaMensajes" and must match exactly; only the unit is
		// sent.
		params.add(new BasicNameValuePair("proceso", "buscaMensajes"));
		params.add(new BasicNameValuePair("unidad", unidad));
				
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}	
	
	
	// unidad
    // m     -> mensaje
    // central -> es si es a central o a una unidad
    // especial -> si es invisible
	public int chatea(String unidad, String mensaje, String central, String especial)
	{											
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The message goes under the single-letter key "m". central and especial are forwarded as
		// given, and this method places no limit on their values.
		params.add(new BasicNameValuePair("proceso", "chatea"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("m", mensaje));				
		params.add(new BasicNameValuePair("central", central));
		params.add(new BasicNameValuePair("especial", especial));
		
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	public String empresasBahia()
	{
		// Sends only the proceso pair, so the request carries no unit, operator or other
		// identifier.
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		params.add(new BasicNameValuePair("proceso", "empresasBahia"));		
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public String adicionalesEmpresa(String empresa)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// Sends proceso "adicionalesEmpresa" with the company argument under "empresa".
		params.add(new BasicNameValuePair("proceso", "adicionalesEmpresa"));		
		params.add(new BasicNameValuePair("empresa", empresa));
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public int guardaBahia(String unidad, String latitud, String longitud, String empresa, String ticket, String fecha, String coloniaid, String delegacionid, String coloniagoogle, String delegaciongoogle, String ocupantes, String fp, String[][] adicionales)
	{							
		// This count is sent as "cantidad". A null array gives "0" and skips the loop below; an
		// empty array also gives "0" with no row pairs. With two rows, "cantidad" is "2".
		String cantidad =  "0";
		if (adicionales != null)
			cantidad = String.valueOf(adicionales.length);
		
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "guardaBahia"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		// Short wire keys are used here: latitud as "lat", longitud as "lon", empresa as "em",
		// ticket as "nt", fecha as "fs" and ocupantes as "noc".
		params.add(new BasicNameValuePair("lat", latitud));
		params.add(new BasicNameValuePair("lon", longitud));
		params.add(new BasicNameValuePair("em", empresa));
		params.add(new BasicNameValuePair("nt", ticket));
		params.add(new BasicNameValuePair("fs", fecha));
		params.add(new BasicNameValuePair("colonia", coloniaid));
		params.add(new BasicNameValuePair("delegacion", delegacionid));
		params.add(new BasicNameValuePair("coloniagoogle", coloniagoogle));
		params.add(new BasicNameValuePair("delegaciongoogle", delegaciongoogle)); 		
		params.add(new BasicNameValuePair("noc", ocupantes));
		params.add(new BasicNameValuePair("cantidad", cantidad));
		params.add(new BasicNameValuePair("fp", fp));
		
		// Each row x adds "a"+x from column 0 and "ida"+x from column 1. For example,
		// {{"A","7"},{"B","9"}} yields a0=A, ida0=7, a1=B, ida1=9. A null row or a row shorter
		// than two throws before ejecutaProceso runs; extra columns are ignored.
		if (adicionales != null)
        for (int x =0; x < adicionales.length; x++)
		  {
			params.add(new BasicNameValuePair("a" + x, adicionales[x][0]));
			params.add(new BasicNameValuePair("ida" + x, adicionales[x][1]));
		  }
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	public String pendientesCobrar(String unidad, String operador)
	{
		// Sends proceso "pendientes" with the unit and operator; the String result is returned
		// unchanged.
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		params.add(new BasicNameValuePair("proceso", "pendientes"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("operador", operador));
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public String sucursales()
	{
		// Takes no arguments and sends only proceso "sucursales".
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		params.add(new BasicNameValuePair("proceso", "sucursales"));		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public int generaOrden(String unidad, String operador, String sucursal, String[] ids)
	{							
		// The count is sent as "cids". If ids is null, this stays "0" and no id pairs are added.
		String cantidad =  "0";
		if (ids != null)
			cantidad = String.valueOf(ids.length);
		
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "generaOrden"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("operador", operador));
		params.add(new BasicNameValuePair("cids", cantidad));
		params.add(new BasicNameValuePair("sucursal", sucursal));
		
		// Each entry goes under "id"+index, so {"12","15"} produces cids=2, id0=12, id1=15. A null
		// entry is forwarded as a null value, not skipped.
		if (ids != null)
        for (int x =0; x < ids.length; x++)
		  {
			params.add(new BasicNameValuePair("id" + x, ids[x]));
		  }
		
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	public String costoHora(String empresa, String horas)
	{
		// Sends company and hours under proceso "costoHora"; the String result is not parsed here.
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		params.add(new BasicNameValuePair("proceso", "costoHora"));		
		params.add(new BasicNameValuePair("empresa", empresa));
		params.add(new BasicNameValuePair("horas", horas));
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public String costoServicio(String servicio)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// The service id is sent under "id", not "servicio".
		params.add(new BasicNameValuePair("proceso", "costoServicio"));		
		params.add(new BasicNameValuePair("id", servicio));		
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public String datosOrden(String orden)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// Sends the order argument under "orden" with proceso "datosOrden".
		params.add(new BasicNameValuePair("proceso", "datosOrden"));		
		params.add(new BasicNameValuePair("orden", orden));		
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public String historico(String operador, String unidad)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// The operation key is "historial", and the operator is added before the unit.
		params.add(new BasicNameValuePair("proceso", "historial"));		
		params.add(new BasicNameValuePair("operador", operador));
		params.add(new BasicNameValuePair("unidad", unidad));
		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}	
	
	
	public String serviciosOrden(String orden)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
									
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// Sends proceso "serviciosOrden" with the order under "orden"; the String is returned
		// unchanged.
		params.add(new BasicNameValuePair("proceso", "serviciosOrden"));		
		params.add(new BasicNameValuePair("orden", orden));		
		
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	public int sincroniza(String despacho,String[][] datos)
	{
		// "nc" carries the row count; a null datos sends "0" and adds no row pairs.
		String cantidad =  "0";
		if (datos != null)
			cantidad = String.valueOf(datos.length);
		
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("proceso", "sincroniza"));		
		params.add(new BasicNameValuePair("despacho", despacho));		
		params.add(new BasicNameValuePair("nc", cantidad));
		
		// Each row needs at least five entries, read in column order as la, lo, fe, ho and ds,
		// each with the row index appended. For example, one row {"p","q","r","s","t"} yields
		// la0=p, lo0=q, fe0=r, ho0=s, ds0=t. A shorter or null row throws before ejecutaProceso
		// runs.
		if (datos != null)
        for (int x =0; x < datos.length; x++)
		  {
			params.add(new BasicNameValuePair("la" + x, datos[x][0]));
			params.add(new BasicNameValuePair("lo" + x, datos[x][1]));
			params.add(new BasicNameValuePair("fe" + x, datos[x][2]));
			params.add(new BasicNameValuePair("ho" + x, datos[x][3]));
			params.add(new BasicNameValuePair("ds" + x, datos[x][4]));
		  }
		
		int regreso = sw.ejecutaProceso(params);		
		return regreso;		
	}
	
	public int enviaCorreo(String despacho,String correo)
	{
		
		ServicioWeb sw = new ServicioWeb(qbd);		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Sends dispatch and mail address as given; the address format is not checked here.
		params.add(new BasicNameValuePair("proceso", "correo"));		
		params.add(new BasicNameValuePair("despacho", despacho));
		params.add(new BasicNameValuePair("correo", correo));
		
		int regreso = sw.ejecutaProceso(params);		
		return regreso;		
	}	
	
	public String correoCliente(String servicio)
	{
		
		ServicioWeb sw = new ServicioWeb(qbd);		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// The service argument goes under "servicio", and a String result is returned.
		params.add(new BasicNameValuePair("proceso", "correocliente"));		
		params.add(new BasicNameValuePair("servicio", servicio));
 
		String regreso = sw.ejecutaProcesoComplejo(params);
		return regreso;		
	}
	
	
	
	public int buscaSitio(String unidad, String operador)
	{							
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();				
				
		// Sends proceso "tienesitio" with the unit and operator; the int is returned unchanged.
		params.add(new BasicNameValuePair("proceso", "tienesitio"));		
		params.add(new BasicNameValuePair("unidad", unidad));
		params.add(new BasicNameValuePair("operador", operador));
					
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
    }	
	
	public int tienePendientes(String unidad)
	{
		ServicioWeb sw = new ServicioWeb(qbd);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
									
		// The operation key is "abierto", not "pendientes", which pendientesCobrar uses.
		params.add(new BasicNameValuePair("proceso", "abierto"));
		params.add(new BasicNameValuePair("unidad", unidad));
				
		int regreso = sw.ejecutaProceso(params);
		return regreso;		
	}
	
	
	
}
