/*
 * Plain Activity base whose empty despuesDeConsultar receives ConsultaServidor replies.
 */
package com.valbedex.pm3;

import android.app.Activity;

public class ActivityCibox extends Activity{
	public void despuesDeConsultar(String clave, String res){
		
	}
}
