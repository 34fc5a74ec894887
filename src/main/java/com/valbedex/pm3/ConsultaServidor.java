/*
 * Runs one HTTP POST of form fields on a background AsyncTask and hands the response text to the
 * calling activity's despuesDeConsultar on the UI thread, together with a key chosen by the
 * caller. It accepts either of two activity base types and remembers which one it got, so the
 * callback reaches the right one. The URL, fields and key are set at construction, then ejecutar
 * starts the task, which reads them from the outer instance when it runs.
 */
package com.valbedex.pm3;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ConsultaServidor {
	
	/**
	 * Each constructor sets exactly one of contextoA and contextoB, leaving the other null.
	 */
	private ActivityCibox contextoA;
	private ActionBarActivityCibox contextoB;
	private Consultar objetoConsultar;
	
	private String url, claveFin;
	private List<NameValuePair> variables;
	/**
	 * Last raw response, written from the worker thread; getResultado returns null until a request
	 * finishes.
	 */
	private String resultado;
	
	public ConsultaServidor(ActivityCibox contex){
		contextoA = contex;
		contextoB = null;
		objetoConsultar = new Consultar(contextoA);
	}
	
	public ConsultaServidor(ActionBarActivityCibox contex){
		contextoA = null;
		contextoB = contex;
		objetoConsultar = new Consultar(contextoB);
	}
	
	public ConsultaServidor(ActivityCibox contex, String u, List<NameValuePair> vars, String clv){
		contextoA = contex;
		contextoB = null;
		url = u;
		variables = vars;
		claveFin = clv;
		objetoConsultar = new Consultar(contextoA);
	}
	
	public ConsultaServidor(ActionBarActivityCibox contex, String u, List<NameValuePair> vars, String clv){
		contextoA = null;
		contextoB = contex;
		url = u;
		variables = vars;
		claveFin = clv;
		objetoConsultar = new Consultar(contextoB);
	}
	
	/**
	 * An AsyncTask can run only once, so a second call on the same instance throws
	 * IllegalStateException; callers create a new ConsultaServidor for each request.
	 */
	public void ejecutar(){
		objetoConsultar.execute();
	}
	
	public String getResultado(){
		return resultado;
	}
	
	public void setUrl(String u){
		url = u;
	}
	
	public void setVariables(ArrayList<NameValuePair> vars){
		variables = vars;
	}
	
	/**
	 * Posts the fields URL-encoded and returns the whole body as a string. Any encoding, protocol
	 * or I/O exception is printed, and "E01" is returned, which callers receive as an ordinary
	 * reply.
	 */
	private String consultar(List<NameValuePair> variables){
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try{
			httppost.setEntity(new UrlEncodedFormEntity(variables));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			return EntityUtils.toString(entity);
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}catch(ClientProtocolException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		return "E01";
	}
	
	class Consultar extends AsyncTask<String, String, String>{
		private ActivityCibox contextA;
		private ActionBarActivityCibox contextB;
		private String res;
		
		Consultar(ActivityCibox context){
			contextA = context;
			contextB = null;
		}
		
		Consultar(ActionBarActivityCibox context){
			contextA = null;
			contextB = context;
		}
		
		@Override
		protected String doInBackground(String... params){
			// The network call runs on the worker thread. The result is delivered by posting the
			// callback with runOnUiThread so it can touch views, not through onPostExecute.
			res = consultar(variables);
			resultado = res;
			// A null contextB means the ActivityCibox constructor was used.
			if(contextB == null){
				contextA.runOnUiThread(new Runnable(){
					public void run(){
						contextA.despuesDeConsultar(claveFin, res);
					}
				});
			}else{
				contextB.runOnUiThread(new Runnable(){
					public void run(){
						contextB.despuesDeConsultar(claveFin, res);
					}
				});
			}
			return null;
		}
	}
	
}
