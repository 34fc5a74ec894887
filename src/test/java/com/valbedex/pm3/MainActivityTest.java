/*
 * Launches MainActivity through Robolectric and checks that each of its two buttons starts the
 * expected activity.
 */
package com.valbedex.pm3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startOpensAlmacenAndProduccion(){
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.valbedex.pm3");
		// setup() takes the activity through create, start and resume, so the click listeners are
		// registered before the clicks below.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

		main.findViewById(R.id.btnAlmacen).performClick();
		// getNextStartedActivity removes the intent it returns, so the second check sees only the
		// intent from the second click.
		assertEquals(ActivityAlmacen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnProduccion).performClick();
		assertEquals(ActivityProduccion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
