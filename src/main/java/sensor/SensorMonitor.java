/*
 * Tracks motion from the step detector, gyroscope, accelerometer and orientation sensors and
 * collects the results in one JSONObject. The constructor seeds four entries with 0. start
 * registers MotionListener for each of these sensors that exists and writes -1 into result for
 * each one that doesn't. As events arrive, the listener overwrites entries: the step event value,
 * and for the other three sensors the size of each drop that ends a stable phase. toJsonString
 * returns the current snapshot, and stop removes the listener; start must run first, because it
 * sets sensorManager.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.media.b;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorMonitor
{
	public SensorManager sensorManager = null;
	
	/**
	 * True while tracking a rising peak, false while tracking a falling valley.
	 */
	public boolean gyroStable = true;
	/**
	 * Holds the peak while stable and the valley while not; it starts at 0, so the first reading
	 * becomes the peak.
	 */
	public double gyroBaseline = 0D;
	public double gyroMagnitude = 0D;
	
	public boolean accelStable = true;
	public double accelBaseline = 0D;
	public double accelMagnitude = 0D;
	
	public boolean linearStable = true;
	/**
	 * Fed by sensor type 3 (orientation) readings, despite the field names.
	 */
	public double linearMagnitude = 0D;
	public double linearBaseline = 0D;
	
	public final MotionListener listener = new MotionListener();
	
	public SensorMonitor()
	{
		// Field initializers, including result = null declared below, run before this body, so
		// this assignment is not undone.
		result = new JSONObject();
		try
		{
			result.put(b.z(new byte[0]), 0);
			result.put(b.z(new byte[0]), 0);
			result.put(b.z(new byte[0]), 0);
			result.put(b.z(new byte[0]), 0);
		}
		catch(JSONException e)
		{
		}
	}
	
	public String toJsonString()
	{
		String str = "" + result.toString();
		return str;
	}
	
	public JSONObject result = null;
	
	public void start(Context context)
	{
		sensorManager = ((SensorManager) context.getSystemService(b.z(new byte[0])));
		// Type 18 is TYPE_STEP_DETECTOR, and the later lookups are 4 (gyroscope), 1
		// (accelerometer) and 3 (orientation).
		Sensor stepSensor = sensorManager.getDefaultSensor(18);
		if (stepSensor != null)
		{
			// registerListener reads its third argument as a delay constant when it is 0 to 3, and
			// as microseconds otherwise.
			sensorManager.registerListener(listener, stepSensor, 18);
		}
		else
		{
			try
			{
				result.put(b.z(new byte[0]), -1);
			}
			catch(JSONException e)
			{
			}
		}
		Sensor gyroSensor = sensorManager.getDefaultSensor(4);
		if (gyroSensor != null)
		{
			sensorManager.registerListener(listener, gyroSensor, 4);
		}
		else
		{
			try
			{
				result.put(b.z(new byte[0]), -1);
			}
			catch(JSONException e)
			{
			}
		}
		Sensor accelSensor = sensorManager.getDefaultSensor(1);
		if (accelSensor != null)
		{
			sensorManager.registerListener(listener, accelSensor, 1);
		}
		else
		{
			try
			{
				result.put(b.z(new byte[0]), -1);
			}
			catch(JSONException e)
			{
			}
		}
		Sensor orientationSensor = sensorManager.getDefaultSensor(3);
		if (orientationSensor != null)
		{
			sensorManager.registerListener(listener, orientationSensor, 3);
		}
		else
		{
			try
			{
				result.put(b.z(new byte[0]), -1);
			}
			catch(JSONException e)
			{
			}
		}
	}
	
	public void stop()
	{
		// Removes the listener from every sensor at once; sensorManager is null until start has
		// run.
		sensorManager.unregisterListener(listener);
	}
	
	private final class MotionListener implements SensorEventListener
	{
		public MotionListener()
		{
		}
		
		public final void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
		
		// Follows each magnitude's running peak and valley; a swing beyond the
		// threshold flips the stable state, and the swing size is recorded.
		public final void onSensorChanged(SensorEvent event)
		{
			int type = event.sensor.getType();
			SensorMonitor monitor = SensorMonitor.this;
			switch(type)
			{
				case 1:
					// Drops events with too few values before reading three axes.
					if ((event.values == null) || (event.values.length < 3))
					{
						return;
					}
					float ax = event.values[0];
					float ay = event.values[1];
					float az = event.values[2];
					monitor.accelMagnitude = Math.sqrt(az * az + (ax * ax + ay * ay));
					// Example: magnitudes 9.8 then 9.9 raise the peak to 9.9. Then 8.7 is 1.2
					// below it, so the state flips to unstable and 1.2 is recorded.
					if (monitor.accelStable)
					{
						if (monitor.accelMagnitude < monitor.accelBaseline)
						{
						}
						else
						{
							monitor.accelBaseline = monitor.accelMagnitude;
						}
						// Each recorded drop replaces the earlier one rather than keeping the
						// largest.
						if (Math.abs(monitor.accelMagnitude - monitor.accelBaseline) > 1.0D)
						{
							monitor.accelStable = false;
							try
							{
								monitor.result.put(b.z(new byte[0]), Math.abs(monitor.accelMagnitude - monitor.accelBaseline));
							}
							catch(JSONException e)
							{
							}
						}
					}
					// Also runs on the event that just flipped the state, so the valley starts at
					// the current magnitude and the difference is 0.
					if (!monitor.accelStable)
					{
						if ((monitor.accelMagnitude > monitor.accelBaseline))
						{
						}
						else
						{
							monitor.accelBaseline = monitor.accelMagnitude;
						}
						// A rise of more than 1.0 above the valley restores the stable state. That
						// rise is not recorded, and the next event lifts the peak from this point.
						if (Math.abs(monitor.accelMagnitude - monitor.accelBaseline) > 1.0D)
						{
							monitor.accelStable = true;
						}
					}
					break;
				case 4:
					if ((event.values == null) || (event.values.length < 3))
					{
						return;
					}
					// Gyroscope rates arrive in rad/s; converting them to degrees makes the
					// threshold 10 degrees per second.
					float gx = (float) Math.toDegrees(event.values[0]);
					float gy = (float) Math.toDegrees(event.values[1]);
					float gz = (float) Math.toDegrees(event.values[2]);
					monitor.gyroMagnitude = Math.sqrt(gz * gz + (gx * gx + gy * gy));
					if (monitor.gyroStable)
					{
						if (monitor.gyroMagnitude < monitor.gyroBaseline)
						{
						}
						else
						{
							monitor.gyroBaseline = monitor.gyroMagnitude;
						}
						if (Math.abs(monitor.gyroMagnitude - monitor.gyroBaseline) > 10.0D)
						{
							monitor.gyroStable = false;
							try
							{
								monitor.result.put(b.z(new byte[0]), Math.abs(monitor.gyroMagnitude - monitor.gyroBaseline));
							}
							catch(JSONException e)
							{
							}
						}
					}
					if (!monitor.gyroStable)
					{
						if ((monitor.gyroMagnitude > monitor.gyroBaseline))
						{
						}
						else
						{
							monitor.gyroBaseline = monitor.gyroMagnitude;
						}
						if (Math.abs(monitor.gyroMagnitude - monitor.gyroBaseline) > 10.0D)
						{
							monitor.gyroStable = true;
						}
					}
					break;
				case 18:
					if ((event.values == null) || (event.values.length < 1))
					{
						return;
					}
					// Stores the latest event's own value, not a running total of steps.
					float steps = event.values[0];
					try
					{
						monitor.result.put(b.z(new byte[0]), steps);
					}
					catch(JSONException e)
					{
					}
					break;
				case 3:
					if ((event.values == null) || (event.values.length < 3))
					{
						return;
					}
					float ox = event.values[0];
					float oy = event.values[1];
					float oz = event.values[2];
					// Same peak and valley logic as the other sensors, on the magnitude of the
					// three orientation values, with a threshold of 0.5.
					monitor.linearMagnitude = Math.sqrt(oz * oz + (ox * ox + oy * oy));
					if (monitor.linearStable)
					{
						if (monitor.linearMagnitude < monitor.linearBaseline)
						{
						}
						else
						{
							monitor.linearBaseline = monitor.linearMagnitude;
						}
						if (Math.abs(monitor.linearMagnitude - monitor.linearBaseline) > 0.5D)
						{
							monitor.linearStable = false;
							try
							{
								monitor.result.put(b.z(new byte[0]), Math.abs(monitor.linearMagnitude - monitor.linearBaseline));
							}
							catch(JSONException e)
							{
							}
						}
					}
					if (!monitor.linearStable)
					{
						if ((monitor.linearMagnitude > monitor.linearBaseline))
						{
						}
						else
						{
							monitor.linearBaseline = monitor.linearMagnitude;
						}
						if (Math.abs(monitor.linearMagnitude - monitor.linearBaseline) > 0.5D)
						{
							monitor.linearStable = true;
						}
					}
					break;
			}
		}
	}
}
