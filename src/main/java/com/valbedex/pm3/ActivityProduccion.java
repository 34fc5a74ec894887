/*
 * Screen that queries production between two dates the user picks and lists it grouped by client.
 * Both dates start at today and are kept in two forms: as year, month and day ints that seed each
 * DatePickerDialog, and as "yyyy-MM-dd" strings that are shown and sent. The search button shows a
 * spinner, clears the list and posts the two strings through ConsultaServidor under the key
 * "produccion". despuesDeConsultar then adds one bold header per client and one line per product,
 * and closes the spinner.
 */
package com.valbedex.pm3;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProduccion extends ActivityCibox{
	
	/**
	 * Read once when the activity is constructed, to set the initial dates; the month is 0-based,
	 * as both Calendar and DatePicker expect.
	 */
	final Calendar c = Calendar.getInstance();
	int year1 = c.get(Calendar.YEAR), month1 = c.get(Calendar.MONTH), day1 = c.get(Calendar.DAY_OF_MONTH);
	int year2 = c.get(Calendar.YEAR), month2 = c.get(Calendar.MONTH), day2 = c.get(Calendar.DAY_OF_MONTH);
	TextView tvFecha1, tvFecha2;
	/**
	 * Used for both the shown and the posted dates; month index 2 and day 5 format as "03-05" in
	 * the MM-dd part.
	 */
	SimpleDateFormat formatFecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	String fecha1 = formatFecha.format(c.getTime()), fecha2 = formatFecha.format(c.getTime());
	
	private String urlProcesos =  "http://server.example/ws/pm3/index3.php";
	LinearLayout lyCuerpo;
	ConsultaServidor consultor;
	ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produccion);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		lyCuerpo = (LinearLayout)findViewById(R.id.lyCuerpo);
		
		tvFecha1 = (TextView)findViewById(R.id.tvFecha1);
		tvFecha1.setText(fecha1);
        findViewById(R.id.lyFecha1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The dialog opens on the last first date picked, and picking a date updates both
            	// the ints and the formatted string.
            	DatePickerDialog dp = new DatePickerDialog(ActivityProduccion.this, new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int month, int day){
						year1 = year;
						month1 = month;
						day1 = day;
						Calendar cc = Calendar.getInstance();
						// Only the date fields matter here, because the format has no time part.
						cc.set(year1, month1, day1, 0, 0);
						fecha1 = formatFecha.format(cc.getTime());
						tvFecha1.setText(fecha1);
					}
            	}, year1, month1, day1);
            	dp.show();
            }
        });
        
        tvFecha2 = (TextView)findViewById(R.id.tvFecha2);
        tvFecha2.setText(fecha2);
        findViewById(R.id.lyFecha2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Mirrors the first-date picker, using the second date's own fields.
            	DatePickerDialog dp = new DatePickerDialog(ActivityProduccion.this, new DatePickerDialog.OnDateSetListener(){
					public void onDateSet(DatePicker view, int year, int month, int day){
						year2 = year;
						month2 = month;
						day2 = day;
						Calendar cc = Calendar.getInstance();
						cc.set(year2, month2, day2, 0, 0);
						fecha2 = formatFecha.format(cc.getTime());
						tvFecha2.setText(fecha2);
					}
            	}, year2, month2, day2);
            	dp.show();
            }
        });
        
        findViewById(R.id.lyBuscar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Same pattern as the other screens: a non-cancelable spinner that only
            	// despuesDeConsultar closes.
            	pDialog = new ProgressDialog(ActivityProduccion.this);
                pDialog.setMessage("Cargando...");
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.setCancelable(false);
                pDialog.show();
                
                lyCuerpo.removeAllViews();
                
        		List<NameValuePair> variables = new ArrayList<NameValuePair>();
        		variables.add(new BasicNameValuePair("proceso", "produccion"));
        		variables.add(new BasicNameValuePair("em", "2"));
        		variables.add(new BasicNameValuePair("f1", fecha1));
        		variables.add(new BasicNameValuePair("f2", fecha2));
        		consultor = new ConsultaServidor(ActivityProduccion.this, urlProcesos, variables, "produccion");
        		consultor.ejecutar();
            }
        });
	}
	
	@Override
	public void despuesDeConsultar(String clave, String res){
		if(clave.equals("produccion")){
			// A reply of "0" means no rows, and a toast is shown instead.
			if(!res.equals("0")){
				JSONArray ja1 = null;
				try{
					ja1 = new JSONArray(res);
					
					TextView tv;
					LinearLayout vw;
					// Rows are grouped by runs of equal "cliente" values, and clant holds the
					// previous run's name, starting at "". For example, rows A, A, B give header
					// A, two lines, a separator, header B and one line. A client that appears in
					// two separate runs gets two headers.
					String clant = "";
					for(int i=0; i<ja1.length(); i++){
						JSONObject jo = ja1.getJSONObject(i);
						String clact = jo.getString("cliente");
						
						if(!clant.equals(clact)){
							// Separator line between client groups
							if(!clant.equals("")){
								vw = new LinearLayout(this);
								// A full-width bar 2 pixels high, with a 10dp top margin converted
								// to pixels; the zero margins round to 0.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
								Resources r = getResources();
								float pxLeftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, r.getDisplayMetrics());
								float pxTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
								float pxRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, r.getDisplayMetrics());
								float pxBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, r.getDisplayMetrics());
								params.setMargins(Math.round(pxLeftMargin), Math.round(pxTopMargin), Math.round(pxRightMargin), Math.round(pxBottomMargin));
								vw.setLayoutParams(params);
								vw.setBackgroundColor(Color.parseColor("#222222"));
								lyCuerpo.addView(vw);
							}
							
							clant = clact;
							tv = new TextView(this);
							tv.setText(clact);
							tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							tv.setTypeface(null, Typeface.BOLD);
							tv.setGravity(Gravity.CENTER);
							lyCuerpo.addView(tv);
						}
						
						tv = new TextView(this);
						// Each line reads "producto - [cantidad TARIMAS]".
						tv.setText(jo.getString("producto")+" - ["+jo.getString("cantidad")+" TARIMAS]");
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						lyCuerpo.addView(tv);
					}
					// Dismissed only after every row has been added.
					pDialog.dismiss();
				}catch (JSONException e){
					// On a parse error the rows built so far stay, and the spinner still closes.
					e.printStackTrace();
					pDialog.dismiss();
				}
			} else{
				pDialog.dismiss();
				Toast.makeText(this, "No hay producci\u00f3n en ese rango de fechas.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	regresa();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void onBackPressed(){
		regresa();
	}
	
	public void regresa(){
		finish();
	}
	
}
