/*
 * Sends SQL text or form parameters by HTTP POST to one of two sets of PHP endpoints, chosen by
 * the number given to the constructor, and returns the raw response body. Any exception gives
 * "error" instead, or 0 for the integer method. Each call builds a fresh client, posts and reads
 * the reply, so calls need no set order. It also fetches driving routes from the Google Directions
 * API by GET, and posts a JSON payment to a separate server whose reply the private helper reads
 * line by line.
 */
package com.valbedex.pm3;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ServicioWeb {

	/**
	 * Replaced by a new DefaultHttpClient at the start of every request method, so it holds only
	 * the client of the latest call.
	 */
	private HttpClient httpclient;
	
	private String urlinserts = "http://api.example/ws/pm3/index.php";
	private String urlselects = "http://api.example/ws/pm3/index2.php";
	private String urlprocesos = "http://api.example/ws/pm3/index3.php";
	
	/**
	 * The system property pm3.sw2 overrides this default, but only at construction: the three
	 * paths below are appended then, so a later change to the property leaves an existing instance
	 * unaffected.
	 */
	private String servidor2 = System.getProperty("pm3.sw2", "http://203.0.113.10:81");
	private String urlinserts2 = servidor2 + "/sw2/index.php";
	private String urlselects2 = servidor2 + "/sw2/index2.php";
	private String urlprocesos2 = servidor2 + "/sw2/index3.php";
	
	/**
	 * Selects the endpoint set: 1 uses the first three URLs and 2 the second three. Any other
	 * value leaves url null, so building the HttpPost fails and the call returns its error value.
	 */
	private int qbd = 1;
		
	
	//contructor
	public ServicioWeb(int bd)
	{
		this.qbd = bd;
	}
	
	
	//el insert
	public String insert(String sqlinsert)
	{
		String regresa, url;
		HttpPost httppost = null;
		List<NameValuePair> param = null;
		try {
			httpclient = new DefaultHttpClient();
	  		url = null;
			if(this.qbd == 1){ url = this.urlinserts; }
			if(this.qbd == 2){ url = this.urlinserts2; }
	  		httppost = new HttpPost(url);
	  		param = new ArrayList<NameValuePair>();
	  		param.add(new BasicNameValuePair("sql", sqlinsert));
	  		// The SQL is sent URL-encoded as a single form field named sql; for example, "SELECT
	  		// 1" becomes sql=SELECT+1.
	  		httppost.setEntity(new UrlEncodedFormEntity(param));
	  		HttpResponse response = httpclient.execute(httppost);
	  		HttpEntity entity = response.getEntity();
	  		// The body is returned whatever the HTTP status, so the caller must tell server error
	  		// text apart from data.
	  		regresa = EntityUtils.toString(entity);
  		} catch (Exception e) {
  			e.printStackTrace();
  			regresa = "error";
  		}
		return regresa;
	}
	
	
	//el select
	public String select(String sqlselect)
	{
		String regresa, url;
		HttpPost httppost = null;
		List<NameValuePair> param = null;
		try {
			httpclient = new DefaultHttpClient();
	  		url = null;
			if(this.qbd == 1){ url = this.urlselects; }
			if(this.qbd == 2){ url = this.urlselects2; }
	  		httppost = new HttpPost(url);
	  		param = new ArrayList<NameValuePair>();
	  		param.add(new BasicNameValuePair("sql", sqlselect));
	  		httppost.setEntity(new UrlEncodedFormEntity(param));
	  		HttpResponse response = httpclient.execute(httppost);
	  		HttpEntity entity = response.getEntity();
	  		regresa = EntityUtils.toString(entity);
  		} catch (Exception e) {
  			e.printStackTrace();
  			regresa = "error";
  		}
		return regresa;
	}
	
	
	//el proceso
	public int ejecutaProceso(List<NameValuePair> param)
	{
		int regresa = 0;
		String url;
		HttpPost httppost = null;
      	try {
      		httpclient = new DefaultHttpClient();
      		url = null;
			if(this.qbd == 1){ url = this.urlprocesos; }
			if(this.qbd == 2){ url = this.urlprocesos2; }
      		httppost = new HttpPost(url);
       		httppost.setEntity(new UrlEncodedFormEntity(param));
       		HttpResponse response = httpclient.execute(httppost);
       		HttpEntity entity = response.getEntity();
       		// The body must be a bare integer: "15" gives 15, while "15\n" or "ok" throws
       		// NumberFormatException, which the catch turns into 0, the same as a real 0 reply.
       		regresa = Integer.parseInt(EntityUtils.toString(entity));
      	} catch (Exception e) {
      		e.printStackTrace();
      		regresa = 0;
      	}
      	return regresa;
	}
	

		
	//el proceso complex... regresa string
	public String ejecutaProcesoComplejo(List<NameValuePair> param)
	{
		String regresa, url;
		HttpPost httppost = null;
		try {
			httpclient = new DefaultHttpClient();
			url = null;
			if(this.qbd == 1){ url = this.urlprocesos; }
			if(this.qbd == 2){ url = this.urlprocesos2; }
			httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(param));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			regresa = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
			regresa = "error";
		}
		return regresa;
	}
	
	
	//ruta google
	public String getRoutesGoogle(String latO, String lonO, String latD, String lonD)
	{
		String regresa;
		String url;
		HttpGet httpget;
		try {
			httpclient = new DefaultHttpClient();
			// The coordinates are joined without encoding, so each should already be a plain
			// decimal such as 19.43; alternatives=true asks for more than one route.
			url = "http://maps.googleapis.com/maps/api/directions/json?origin=" + latO + "," + lonO + "&destination=" + latD + "," + lonD + "&sensor=false&units=metric&mode=driving&alternatives=true";
			httpget = new HttpGet(url);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body only for status codes below 300 and throws
			// otherwise, which the catch turns into "error".
			regresa = httpclient.execute(httpget, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			regresa = "error";
		}
		return regresa;
	}
	
	public String ejecutaConexionBP(String jsonObjetoEnviado)
	{
		HttpPost httppost;
		String regresa = "";
		InputStream respuesta = null;
		try{
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost(System.getProperty("pm3.pagos", "http://203.0.113.20:8080") + "/paysysTx/rest/performCustomerPayment");
			httppost.setEntity(new StringEntity(jsonObjetoEnviado));
			httppost.setHeader("Accept", "application/json");
	        httppost.setHeader("Content-type", "application/json");
	        HttpResponse response = httpclient.execute(httppost);
	        respuesta = response.getEntity().getContent();
	 
            if(respuesta != null){
                    regresa = convertInputStreamToString(respuesta);
            }else{
                    regresa = "Esto no funcionó!";
            }
		}catch(Exception e){
			// String.valueOf turns a null localized message into the text "null" before it is
			// logged.
			Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
			regresa = "error";
		}
		return regresa;		
	}
	
	
	//funcion auxiliar
	private static String convertInputStreamToString(InputStream inputStream) throws IOException
    {
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
            String linea = "";
            String resultado = "";
            // readLine drops line breaks, so the reply lines "ab" and "cd" come back joined as
            // "abcd".
            while((linea = bufferedReader.readLine()) != null)
                    resultado += linea;
            // An IOException from readLine propagates to the catch in ejecutaConexionBP, which
            // returns "error".
            inputStream.close();
            return resultado;
    }
	
}
