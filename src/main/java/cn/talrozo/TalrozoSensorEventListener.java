package cn.talrozo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * 加速度传感器，把第一次读到的 "x,y,z" 发给 handler
 */
class TalrozoSensorEventListener implements SensorEventListener {

	private final Handler handler;

	private boolean sent = false;

	TalrozoSensorEventListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (sent) {
			return;
		}
		sent = true;
		Message msg = handler.obtainMessage(Talrozo.HANLER_SENOR);
		msg.obj = event.values[0] + "," + event.values[1] + "," + event.values[2];
		handler.sendMessage(msg);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
