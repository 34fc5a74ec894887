/*
 * Screen that lets the user pick a client and then a product from dialogs filled by the server,
 * and then shows a table of kit rows for that pair from the search menu item. Each request goes
 * through ConsultaServidor with a string key ("comboCliente", "comboProducto" or "kits"). The
 * reply comes back on the UI thread into despuesDeConsultar, which switches on that key. The
 * client list is requested in onCreate, and choosing a client requests the product list, so the
 * product dialog exists only after a client is chosen. The chosen ids live in cliente and
 * producto, which the kits request reads.
 */
package com.valbedex.pm3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAlmacen extends ActivityCibox{
	
	LinearLayout lyCuerpo;
	AlertDialog alertCL, alertPR;
	TextView tvCliente, tvProducto;
	JSONObject[] cl, pr;
	String[] clDes, prDes;
	int[] clIds, prIds;
	/**
	 * Ids of the current selection; both start at 0, and producto goes back to 0 whenever a new
	 * client is picked.
	 */
	int cliente, producto;
	
	/**
	 * Holds only the most recent request; each new query overwrites it.
	 */
	ConsultaServidor consultor;
	/**
	 * Created in buscaKits and cancelled in the "kits" branch of despuesDeConsultar, so that
	 * branch relies on buscaKits having run first.
	 */
	ProgressDialog pDialog;
	LayoutInflater layoutInflater;
	View view;
	TableLayout tablaAlmacen;
	
	private String urlSelect = "http://server.example/ws/pm3/index2.php";
	private String urlProcesos = "http://server.example/ws/pm3/index3.php";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_almacen);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		layoutInflater = getLayoutInflater();
		
		lyCuerpo = (LinearLayout)findViewById(R.id.lyAlmacenCuerpo);
		
		tvCliente = (TextView)findViewById(R.id.tvCliente);
        findViewById(R.id.lyCliente).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// alertCL stays null until a client reply other than "null" arrives, so taps
            	// before that do nothing.
            	if(alertCL != null)
					alertCL.show();
            }
        });
        llenaComboCliente();
		
        tvProducto = (TextView)findViewById(R.id.tvProducto);
        findViewById(R.id.lyProducto).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The product dialog exists only after a client has been picked and its product
            	// list has come back.
            	if(alertPR != null)
            		alertPR.show();
            }
        });
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.almacen, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	regresa();
            break;
        case R.id.action_search:
        	// Runs with whatever ids are selected, which may still be 0 if nothing was chosen.
        	buscaKits();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
	
	private void llenaComboCliente(){
	    // The query text itself is posted in the "sql" form field, and the reply's rows must carry
	    // "id" and "no" keys for the parser below.
	    String sql = "SELECT distinct cl.id, em.no FROM wbx_cl cl, wbx_em em, pr WHERE cl.cl=em.id and pr.cl=cl.id";
	    List<NameValuePair> variables = new ArrayList<NameValuePair>();
	    variables.add(new BasicNameValuePair("sql", sql));
	    consultor = new ConsultaServidor(this, urlSelect, variables, "comboCliente");
	    consultor.ejecutar();
	}
	
	private void llenaComboProducto(){
	    // The int client id is placed in quotes inside the WHERE clause; for example, cliente 7
	    // gives cl='7'.
	    String sql = "SELECT distinct id, no FROM pr WHERE cl='"+cliente+"'";
	    List<NameValuePair> variables = new ArrayList<NameValuePair>();
	    variables.add(new BasicNameValuePair("sql", sql));
	    consultor = new ConsultaServidor(this, urlSelect, variables, "comboProducto");
	    consultor.ejecutar();
	}
	
	private void buscaKits(){
		// The spinner is not cancelable, and only the "kits" reply closes it.
		pDialog = new ProgressDialog(ActivityAlmacen.this);
        pDialog.setMessage("Cargando...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(false);
        pDialog.show();
        
        // Earlier results are cleared before the new request so the body shows only this search.
        lyCuerpo.removeAllViews();
        
		List<NameValuePair> variables = new ArrayList<NameValuePair>();
		// The selected ids are sent as decimal strings; for example, cliente 7 and producto 0 give
		// cl=7 and pr=0.
		variables.add(new BasicNameValuePair("proceso", "kits"));
		variables.add(new BasicNameValuePair("em", "2"));
		variables.add(new BasicNameValuePair("cl", Integer.toString(cliente)));
		variables.add(new BasicNameValuePair("pr", Integer.toString(producto)));
		consultor = new ConsultaServidor(ActivityAlmacen.this, urlProcesos, variables, "kits");
		consultor.ejecutar();
	}

	@Override
	public void despuesDeConsultar(String clave, String res){
		switch(clave){
		
			case "kits":
				Log.i("RES", res);
				// Cancelled before parsing, so the spinner closes even when the reply is "null" or
				// malformed.
				pDialog.cancel();
				// A literal "null" reply leaves the body empty.
				if(!res.equals("null")){
					// Inflated without attaching and then added explicitly; the view field is then
					// reused for each row.
					view = layoutInflater.inflate(R.layout.tabla_body, lyCuerpo, false);
					lyCuerpo.addView(view);
					
					tablaAlmacen = (TableLayout)view.findViewById(R.id.tablaAlmacen);
					JSONArray ja1 = null;
					try{
						ja1 = new JSONArray(res);
						// Each element becomes one tabla_item row with its clv, pz, hab and vir
						// strings. A missing key throws JSONException, which ends the loop at that
						// row and keeps the rows already added.
						for(int i=0; i<ja1.length(); i++){
							JSONObject jo = ja1.getJSONObject(i);
							view = layoutInflater.inflate(R.layout.tabla_item, tablaAlmacen, false);
							
							((TextView)view.findViewById(R.id.tv1)).setText(jo.getString("clv"));
							((TextView)view.findViewById(R.id.tv2)).setText(jo.getString("pz"));
							((TextView)view.findViewById(R.id.tv3)).setText(jo.getString("hab"));
							((TextView)view.findViewById(R.id.tv4)).setText(jo.getString("vir"));
							tablaAlmacen.addView(view);
						}
					}catch(JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				
			case "comboCliente":
				if(!res.equals("null")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityAlmacen.this);
					builder1.setTitle("Cliente").setCancelable(true).setNegativeButton("Cancelar",
							new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						           }
						    });
					JSONArray ja1 = null;
					try{
						ja1 = new JSONArray(res);
						cl = new JSONObject[ja1.length()];
						// clIds[i] and clDes[i] come from the same element, so the dialog's
						// position "which" maps straight back to its id.
						clIds = new int[ja1.length()];
						clDes = new String[ja1.length()];
						
						for(int i=0; i<ja1.length(); i++){
							JSONObject jo = ja1.getJSONObject(i);
							clIds[i] = jo.getInt("id");
							clDes[i] = jo.getString("no");
						}
						
						// Items are set only if parsing succeeds; after a JSONException the dialog
						// is still created, but it has no entries.
						builder1.setItems(clDes, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						        cliente = clIds[which];
						        // Picking a client clears the product choice and reloads products
						        // for that client. The old product dialog stays in place until the
						        // new reply replaces it.
						        producto = 0;
						        tvCliente.setText(clDes[which]);
						        tvProducto.setText("Seleccione un producto");
						        llenaComboProducto();
						    }
						});
					}catch(JSONException e) {
						e.printStackTrace();
					}
					// Rebuilt on every client reply, replacing any earlier dialog.
					alertCL = builder1.create();
				}
				break;
				
			case "comboProducto":
				if(!res.equals("null")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(ActivityAlmacen.this);
					builder1.setTitle("Producto").setCancelable(true).setNegativeButton("Cancelar",
							new DialogInterface.OnClickListener() {
						           public void onClick(DialogInterface dialog, int id) {
						                dialog.cancel();
						           }
						    });
					JSONArray ja1 = null;
					try{
						ja1 = new JSONArray(res);
						pr = new JSONObject[ja1.length()];
						// Same parallel-array layout as the client lists, indexed by the dialog's
						// position.
						prIds = new int[ja1.length()];
						prDes = new String[ja1.length()];
						
						for(int i=0; i<ja1.length(); i++){
							JSONObject jo = ja1.getJSONObject(i);
							prIds[i] = jo.getInt("id");
							prDes[i] = jo.getString("no");
						}
						
						builder1.setItems(prDes, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						        producto = prIds[which];
						        // Stores the chosen product id for the next kit search and shows
						        // its name.
						        tvProducto.setText(prDes[which]);
						        llenaComboProducto();
						    }
						});
					}catch(JSONException e) {
						e.printStackTrace();
					}
					// Replaces the product dialog on each product reply.
					alertPR = builder1.create();
				}
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed(){
		// Back and the Up button both just finish the activity.
		regresa();
	}
	
	public void regresa(){
		finish();
	}
	
}
