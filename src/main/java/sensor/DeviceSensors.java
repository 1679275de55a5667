/*
 * Collects device traits into one string and watches the accelerometer and gyroscope for motion.
 * The constructor registers two SensorSampler listeners, and they write the static fields.
 * Gyroscope rates go into rotX/rotY/rotZ. Each accelerometer reading is compared with the first
 * reading until the device either moves or gives five identical samples, and then both listeners
 * are removed. buildFingerprint joins the sensor-presence summary, two file-existence checks and a
 * final part chosen by moved. getRotationJson reports the latest gyroscope rates. The motion state
 * is static, so every instance shares it and it outlives any one instance.
 */
package sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.media.b;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class DeviceSensors
{
	/**
	 * Set by the constructor, then read by getSensorSummary and by both samplers when they
	 * unregister.
	 */
	public SensorManager sensorManager = null;

	/**
	 * Becomes 1 only in ActionReceiver.onReceive, and nothing here resets it.
	 */
	public int stateFlag = 0;

	public final SensorSampler accelListener;
	public final SensorSampler gyroListener;

	/**
	 * Counts accelerometer samples identical to the baseline. It is static, so once it exceeds 3,
	 * later constructors register no listeners.
	 */
	public static int stableCount = 0;
	/**
	 * Baseline stores absolute values per axis. All three at zero means no baseline yet, so an
	 * all-zero reading is replaced by the next one.
	 */
	public static float baseX = 0F;
	public static float baseY = 0F;
	public static float baseZ = 0F;
	/**
	 * Latest accelerometer reading, stored as absolute values and compared with the baseline by
	 * exact float equality.
	 */
	public static float curX = 0F;
	public static float curY = 0F;
	public static float curZ = 0F;
	/**
	 * Last gyroscope values as delivered; these mean nothing until hasRotation is true.
	 */
	public static float rotX = 0F;
	public static float rotY = 0F;
	public static float rotZ = 0F;
	/**
	 * Set by the first accelerometer reading that differs from the baseline on any axis, and never
	 * cleared.
	 */
	public static boolean moved = false;
	public static boolean hasRotation = false;

	static
	{
		b.z(new byte[0]);
	}

	public DeviceSensors(Context context)
	{
		accelListener = new SensorSampler();
		gyroListener = new SensorSampler();

		IntentFilter filter = new IntentFilter();
		filter.addAction(b.z(new byte[0]));
		ActionReceiver receiver = new ActionReceiver();
		context.registerReceiver(receiver, filter);
		SensorManager manager = (SensorManager) context.getSystemService(b.z(new byte[0]));
		sensorManager = manager;
		// Types 1 and 4 are TYPE_ACCELEROMETER and TYPE_GYROSCOPE. getDefaultSensor returns null
		// when the device lacks that sensor.
		Sensor accelerometer = manager.getDefaultSensor(1);
		Sensor gyroscope = manager.getDefaultSensor(4);
		// Skips registration once an earlier sampler has counted more than three identical
		// readings, because stableCount is shared.
		if (stableCount <= 3)
		{
			manager.registerListener(accelListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			manager.registerListener(gyroListener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// The receiver is removed before the constructor returns, so it can only set stateFlag for
		// a broadcast delivered while it was registered.
		context.unregisterReceiver(receiver);
	}

	public static String hasRootPaths()
	{
		try
		{
			String[] paths = {
					b.z(new byte[0]), b.z(new byte[0]), b.z(new byte[0]), b.z(new byte[0]), b.z(new byte[0])
			};
			int count = paths.length;
			// Stops at the first path that exists. Any Throwable, such as a SecurityException from
			// File.exists, falls through to the no-match result.
			for (int index = 0; index < count; index++)
			{
				String path = paths[index];
				File file = new File(path);
				boolean exists = file.exists();
				if (exists)
				{
					return b.z(new byte[0]);
				}
			}
		}
		catch(Throwable t)
		{
		}
		return b.z(new byte[0]);
	}

	public static String getRotationJson()
			throws Exception
	{
		// hasRotation keeps the default zeros from being reported as if they were a real gyroscope
		// reading.
		if (hasRotation)
		{
			JSONObject json = new JSONObject();
			// The floats widen to put(String, double), which throws JSONException for NaN or
			// infinite values; that is why the method declares throws Exception.
			json.put(b.z(new byte[0]), rotX);
			json.put(b.z(new byte[0]), rotY);
			json.put(b.z(new byte[0]), rotZ);
			return json.toString();
		}
		return b.z(new byte[0]);
	}

	public static String hasSuPath()
	{
		try
		{
			// Checks a single path: one string if it exists, another if it doesn't or if the check
			// throws.
			String path = b.z(new byte[0]);
			File file = new File(path);
			boolean exists = file.exists();
			if (exists)
			{
				return b.z(new byte[0]);
			}
		}
		catch(Throwable t)
		{
		}
		return b.z(new byte[0]);
	}

	public final String buildFingerprint()
	{
		// The three leading parts are the same in both branches; moved picks the trailing string,
		// and moved stays false until an accelerometer reading changes.
		if (moved)
		{
			return getSensorSummary() + hasRootPaths() + hasSuPath() + b.z(new byte[0]);
		}
		return getSensorSummary() + hasRootPaths() + hasSuPath() + b.z(new byte[0]);
	}

	public final String getSensorSummary()
	{
		SensorManager manager = sensorManager;
		// Appends one marker per sensor in a fixed order: gravity (9), gyroscope (4), light (5),
		// linear acceleration (10), magnetic field (2), proximity (8), temperature (7), pressure
		// (6). A null or empty list counts as absent.
		StringBuilder builder = new StringBuilder();
		boolean hasGravity;
		// For gravity and linear acceleration, a failed lookup counts as absent, so their catch
		// string appears only if append itself throws.
		try
		{
			List<Sensor> sensors = manager.getSensorList(9);
			hasGravity = ((sensors != null) && (sensors.size() > 0));
		}
		catch(Throwable t)
		{
			hasGravity = false;
		}
		try
		{
			if (hasGravity)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		// For the other six types the lookup is inside the same try, so a failed lookup appends
		// the catch string instead of the absent marker.
		try
		{
			List<Sensor> sensors = manager.getSensorList(4);
			boolean hasGyroscope = ((sensors != null) && (sensors.size() > 0));
			if (hasGyroscope)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		try
		{
			List<Sensor> sensors = manager.getSensorList(5);
			boolean hasLight = ((sensors != null) && (sensors.size() > 0));
			if (hasLight)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		boolean hasLinear;
		try
		{
			List<Sensor> sensors = manager.getSensorList(10);
			hasLinear = ((sensors != null) && (sensors.size() > 0));
		}
		catch(Throwable t)
		{
			hasLinear = false;
		}
		try
		{
			if (hasLinear)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		try
		{
			List<Sensor> sensors = manager.getSensorList(2);
			boolean hasMagnetic = ((sensors != null) && (sensors.size() > 0));
			if (hasMagnetic)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		try
		{
			List<Sensor> sensors = manager.getSensorList(8);
			boolean hasProximity = ((sensors != null) && (sensors.size() > 0));
			if (hasProximity)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		try
		{
			List<Sensor> sensors = manager.getSensorList(7);
			boolean hasTemperature = ((sensors != null) && (sensors.size() > 0));
			if (hasTemperature)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		try
		{
			List<Sensor> sensors = manager.getSensorList(6);
			boolean hasPressure = ((sensors != null) && (sensors.size() > 0));
			if (hasPressure)
			{
				builder.append(b.z(new byte[0]));
			}
			else
			{
				builder.append(b.z(new byte[0]));
			}
		}
		catch(Throwable t)
		{
			builder.append(b.z(new byte[0]));
		}
		return builder.toString();
	}

	public final class ActionReceiver extends BroadcastReceiver
	{
		public ActionReceiver()
		{
		}

		public final void onReceive(Context context, Intent intent)
		{
			VdsAgent.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			// Needs both a matching action and a true boolean extra; once set, stateFlag stays 1.
			if ((action.equals(b.z(new byte[0])))
					&&		(intent.getExtras().getBoolean(b.z(new byte[0]))))
			{
				stateFlag = 1;
			}
		}
	}

	public final class SensorSampler implements SensorEventListener
	{
		public SensorSampler()
		{
		}

		public final void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}

		public final void onSensorChanged(SensorEvent event)
		{
			int type = event.sensor.getType();
			switch(type)
			{
				// Gyroscope events simply overwrite the three rates with no filtering.
				case 4:
					hasRotation = true;
					rotX = event.values[0];
					rotY = event.values[1];
					rotZ = event.values[2];
					break;
				case 1:
					// The first accelerometer event, or any event while the baseline is all zero,
					// becomes the baseline; later events are compared against it and never replace
					// it.
					if ((baseX == 0.0f)
							&&		(baseY == 0.0f)
							&&		(baseZ == 0.0f))
					{
						baseX = Math.abs(event.values[0]);
						baseY = Math.abs(event.values[1]);
						baseZ = Math.abs(event.values[2]);
					}
					else
					{
						curX = Math.abs(event.values[0]);
						curY = Math.abs(event.values[1]);
						curZ = Math.abs(event.values[2]);
						// Exact equality means any change in the reading, however small, counts as
						// movement.
						if ((baseX == curX)
								&&			(baseY == curY)
								&&			(baseZ == curZ))
						{
							// Checked before the increment: identical samples take stableCount
							// from 0 to 5, and the fifth identical sample is the first to find it
							// above 3 and unregister.
							if (stableCount > 3)
							{
								SensorManager manager = sensorManager;
								if (manager != null) {
									try
									{
										// unregisterListener(listener) removes that listener from
										// every sensor it was registered for; any Throwable is
										// ignored.
										manager.unregisterListener(accelListener);
										manager.unregisterListener(gyroListener);
									}
									catch(Throwable t)
									{
									}
								}
							}
							stableCount += 1;
						}
						else
						{
							// A single differing reading ends sampling for both sensors at once.
							moved = true;
							SensorManager manager = sensorManager;
							if (manager != null) {
								try
								{
									manager.unregisterListener(accelListener);
									manager.unregisterListener(gyroListener);
								}
								catch(Throwable t)
								{
								}
							}
						}
					}
					break;
			}
		}
	}
}
