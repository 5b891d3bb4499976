/*
 * Static helpers for a scale's 8-byte packets, screen units, bitmaps and record ranges.
 * buffer2ScaleData splits byte 2 into a type bit and a 7-bit state, then reads the weight or unit
 * from later bytes through byte2HexString. checkBufferSum compares the low byte of the sum of
 * bytes 0 to 6 with byte 7. The private range helpers return max minus min over a record map and
 * leave that minimum in weightMin or fatMin, so each field holds a valid value only after its
 * helper has run.
 */
package com.dorrivio.android.dietscale.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.dorrivio.android.dietscale.bean.Record;
import com.dorrivio.android.dietscale.bean.ScaleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Tools {

	/**
	 * 将蓝牙2.0传递的byte[]数据封装解析到ScaleData对象中
	 * 
	 * @param buffer
	 *            通过蓝牙2.0传递的byte[]
	 * @return 体秤数据对象ScaleData，长度不足8个字节时为null
	 */
	public static ScaleData buffer2ScaleData(byte[] buffer) {
		ScaleData data;
		// Packets shorter than 8 bytes give null; otherwise only bytes 2 to 5 are read.
		if (buffer.length < 8) {
			data = null;
		} else {
			String bnyState = Integer.toBinaryString(byte2Int(buffer[2]));
			int len = bnyState.length();
			// Pads to 8 digits because toBinaryString drops leading zeros: 0x05 gives "101", which
			// would make substring(1, 8) throw.
			for (int i = 0; i < 8 - len; i++) {
				bnyState = "0" + bnyState;
			}
			// The top bit is the type and the low 7 bits the state: 0xC9 is "11001001", giving
			// type 1 and state 73.
			int type = Integer.valueOf(bnyState.substring(0, 1), 2);
			int state = Integer.valueOf(bnyState.substring(1, 8), 2);
			// State 67 is only logged; it is then decoded as a weight packet like any state other
			// than 73.
			if (state == 67) {
				Log.d("TAG", "stat = " + state);
			}
			// 状态73时数据包只带单位
			if (state == 73) {
				int unit = Integer.valueOf(byte2HexString(buffer[3]), 16);
				Log.d("TAG", "unit = " + unit);
				data = new ScaleData(type, state, unit);
			} else {
				// Appending "00" to byte 4's hex multiplies it by 256, so bytes 3 and 4 form a
				// little-endian value in tenths: 0x2C and 0x02 give (44 + 512) / 10 = 55.6.
				float weight = (Integer.valueOf(byte2HexString(buffer[3]), 16)
						+ Integer.valueOf(byte2HexString(buffer[4]) + "00", 16)) / 10.0f;
				int resistance = Integer.valueOf(byte2HexString(buffer[5]), 16);
				Log.d("TAG", "resistance = " + resistance);
				
				data = new ScaleData(type, state, weight, resistance);
			}
		}

		return data;
	}

	/**
	 * 校验蓝牙2.0体秤传递hold和weight包的校验和
	 * 
	 * @param buffer
	 * @return 校验正确（true）、校验错误（false）
	 */
	public static boolean checkBufferSum(byte[] buffer) {
		boolean f = false;
		if (buffer.length == 8) {
			int sum = 0;
			// Adds bytes 0 to 6 as unsigned values; any length other than exactly 8 returns false.
			for (int i = 0; i < 7; i++) {
				sum += byte2Int(buffer[i]);
			}
			// Casting to byte keeps only the low 8 bits: a sum of 419 (0x1A3) becomes 0xA3, which
			// is compared as 163 with byte 7.
			String hexSum = byte2HexString((byte) sum);
			int sumD = Integer.valueOf(hexSum.substring(hexSum.length() - 2),
					16);
			if (sumD == byte2Int(buffer[7])) {
				f = true;
			} else {
				Log.e("SCALE", "recv sum:" + sum + ", cpt sum:"
						+ byte2Int(buffer[7]));
			}
		}
		return f;
	}

	/**
	 * byte转int
	 * 
	 * @param b
	 * @return 将byte值转为int
	 */
	public static int byte2Int(byte b) {
		// Masking undoes sign extension, so (byte) 0xFF gives 255 instead of -1.
		return b & 0xFF;
	}

	/**
	 * byte转16进制字符串
	 * 
	 * @param b
	 * @return b的高四位转为16进制，低当四位转为16进制
	 */
	public static String byte2HexString(byte b) {
		// The result is lowercase and padded to two digits, e.g. 10 gives "0a".
		String hv = Integer.toHexString(byte2Int(b));
		if (hv.length() < 2) {
			hv = "0" + hv;
		}
		return hv;
	}

	/**
	 * byte数组转16进制字符串
	 * 
	 * @param bytes
	 * @return 将byte数组以16进制形式打印
	 */
	public static String bytes2HexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		// Null or empty input returns null, not ""; otherwise the bytes are joined with no
		// separator, e.g. {0x01, 0xFF} gives "01ff".
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			stringBuilder.append(byte2HexString(bytes[i]));
		}
		return stringBuilder.toString();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest integer: 3dp at
		// density 1.5 is 4.5, plus 0.5 gives 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 将sp值转换为px值
	 * 
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 将px值转换为sp值
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static Bitmap BmptoRoundCorner(Bitmap bitmap, int degree) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = degree;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so only the paint
		// colour's alpha matters and the corners stay transparent; degree is the corner radius in
		// pixels on both axes.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static ArrayList<Double> getintfrommap(
			HashMap<Double, Double> map) {
		// Returns a new list of the map's keys sorted ascending by selection sort; an empty map
		// gives an empty list.
		ArrayList<Double> keys = new ArrayList<Double>();
		Set<Map.Entry<Double, Double>> set = map.entrySet();
		Iterator<Map.Entry<Double, Double>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Double, Double> mapentry = iterator.next();
			keys.add(mapentry.getKey());
		}
		for (int i = 0; i < keys.size(); i++) {
			int position = i;
			Double temp = keys.get(i);
			for (int j = i + 1; j < keys.size(); j++) {
				if (keys.get(j) < temp) {
					temp = keys.get(j);
					position = j;
				}
			}
			// Swaps the minimum into slot i: for [3.0, 1.0, 2.0], pass 0 gives [1.0, 3.0, 2.0] and
			// pass 1 gives [1.0, 2.0, 3.0].
			keys.set(position, keys.get(i));
			keys.set(i, temp);
		}
		return keys;
	}
	
	
	private static float weightMin;// weight在记录中的最小值
	private static float fatMin;// fat在记录中的最小值

// 获取weight的最大范围
	private static float getWeightMaxInterval(Map<String, Record> records) {
		Iterator<Record> iterator = records.values().iterator();
		float max = 0;
		weightMin = 0;
		// The first record seeds both max and min; an empty map leaves both at 0 and returns 0.
		if (iterator.hasNext()) {
			Record record = iterator.next();
			max = record.getWeight();
			weightMin = record.getWeight();
		}
		while (iterator.hasNext()) {
			float weight = iterator.next().getWeight();
			// The else-if is enough because a value above max cannot also be below min: weights
			// 60, 58 and 63 give max 63, min 58 and a range of 5.
			if (weight > max) {
				max = weight;
			} else if (weight < weightMin) {
				weightMin = weight;
			}
		}
		return max - weightMin;
	}

// 获取fat的最大范围
	private static float getFatMaxInterval(Map<String, Record> records) {
		Iterator<Record> iterator = records.values().iterator();
		float max = 0;
		fatMin = 0;
		if (iterator.hasNext()) {
			Record record = iterator.next();
			max = record.getFat();
			fatMin = record.getFat();
		}
		while (iterator.hasNext()) {
			float fat = iterator.next().getFat();
			if (fat > max) {
				max = fat;
			} else if (fat < fatMin) {
				fatMin = fat;
			}
		}
		return max - fatMin;
	}

}
