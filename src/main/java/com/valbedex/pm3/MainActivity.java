/*
 * Home screen with two buttons, each starting its own screen: the warehouse button opens
 * ActivityAlmacen and the production button opens ActivityProduccion.
 */
package com.valbedex.pm3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends ActivityCibox{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookups below find no views.
		setContentView(R.layout.activity_main);
		
        findViewById(R.id.btnAlmacen).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	startActivity(new Intent(MainActivity.this, ActivityAlmacen.class));
            }
        });
        findViewById(R.id.btnProduccion).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	startActivity(new Intent(MainActivity.this, ActivityProduccion.class));
            }
        });
	}
	
}
