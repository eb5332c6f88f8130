/*
 * Simulates a shake on the lesson's random-pick screen and checks that exactly one of the lesson's
 * two members gets listed.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.activity.ShakeActivity;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/** J34: shake the phone to pick a member of the lesson at random. */
public class ShakeTest extends LessonJobTest {

	@Test
	public void aShakePicksAMemberOfTheLesson() throws Exception {
		// The accelerometer is added to the sensor manager before the lesson opens, so the shake
		// screen can find it when it starts listening.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.btn_yaoyiyao);
		ShakeActivity s = next(a, ShakeActivity.class);
		// One reading of 22 on the x axis, well above the 9.8 of gravity on z, serves as the
		// shake.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 22f, 4f, 9.8f }).setTimestamp(1).build());
		final ListView picked = (ListView) s.findViewById(R.id.listview_shake);
		waitFor("a student picked", () -> rows(picked) == 1);
		String name = ((TextView) row(picked, 0).findViewById(R.id.tv_name1)).getText().toString();
		assertTrue(name, Arrays.asList("张三", "李四").contains(name));
	}
}
