/*
 * Base ActionBarActivity giving ConsultaServidor an empty despuesDeConsultar callback to override.
 */
package com.valbedex.pm3;

import android.support.v7.app.ActionBarActivity;

public class ActionBarActivityCibox extends ActionBarActivity{
	public void despuesDeConsultar(String clave, String res){
		
	}
}
