package com.github.prilavio.kneeapp.ble;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.ui.main.MenuFragment;
import com.github.prilavio.kneeapp.utils.SessionData;
import com.github.prilavio.kneeapp.utils.Utils;

import java.io.IOException;

/**
 * Splits the byte stream from the BLE service into packets that PacketProcessor recognises. When a
 * header or packet is rejected, one byte is dropped and the search starts again, so the stream can
 * fall back into step after lost or damaged bytes.
 */
public class DataCutter implements Runnable {

	private static final int IGNORE_ERRORS = 5;
	public static final int MIN_PARSE_LENGTH = 8;
	boolean isWaiting = false;

	private TelemetrySystem previousTelemetrySystem; // Предыдущий сэмпл
	private DataCutter cutter = this;
	public boolean stoped = false;
	private MutableLiveData<Integer> liveCharge;

	private int terrorCount;

	private DeviceDataObservatory dataObservatory;

	public DataCutter() {
		liveCharge = new MutableLiveData<>();
		terrorCount = 0 ;
		previousTelemetrySystem = new TelemetrySystem();
		// Starting from Integer.MIN_VALUE means the first sample can never look as if it went
		// backwards.
		previousTelemetrySystem.sample = Integer.MIN_VALUE;
		dataObservatory = new DeviceDataObservatory();
	}


	public void UpdateFilter() {
	}

	public void requestAlgorithmControls() {
		BluetoothConnection.mControlPacketSender.SendRequestConfigPacket();
	}



	@Override
	public void run() {

		UpdateFilter();

		boolean synchro = false;

		// Создаваемый пакет (задаём следующий заголовок)
		PacketProcessor currentPacket = new PacketProcessor(cutter);
		// Начальный буфер.
		byte[] buffer = new byte[0];

		while (!stoped) {
			// ПОИСК ЗАГОЛОВКА
			if (!synchro) {
				// Ищем заголовок из первых байт буфера
				// Заголовок может встречаться не один раз
				for (int i = 0; i <= buffer.length - MIN_PARSE_LENGTH; i++) {
					currentPacket.testHeader(buffer, i);
					if (currentPacket.isDetected()) {
						int needed = currentPacket.length - buffer.length + i; /* Если нам надо до 96 байт, а
													 * из буфера мы можем взять только 80, то:
													 * needed = 96 - 96 + 16 = 16
													 * */
						byte[] newbuffer;
						if (needed > 0) { // Если нам недостаёт данных из буфера. то, создаём новый массив большей длины
							// The tail from buffer.length - i onward is read from Bluetooth first,
							// and the bytes from i are copied to the front afterwards. The two
							// ranges do not overlap.
							newbuffer = new byte[currentPacket.length];
							// запрашиваем из bluetooth
							request_some_vuart_data(newbuffer, currentPacket.length - needed);
						} else {
							// Enough bytes are already here, so everything from i on is kept. It
							// may hold more than one packet; the synchronised branch below cuts
							// out just one.
							newbuffer = new byte[buffer.length - i];
						}
						// записываем в новый буфер данные, начиная с i
						System.arraycopy(buffer, /*start:*/ i, newbuffer, /*start:*/ 0, /*length:*/ buffer.length - i);
						buffer = newbuffer;

						printHexData("After detected: ",  buffer);
						synchro = true;
						break;
					}
				}

				// Если заголовок не найден, то добывать данные
				if (!synchro) {
					// Правильная длина
					byte[] newbuffer = new byte[Math.max(MIN_PARSE_LENGTH * 12, buffer.length)];
					// Если нам хватит 8 байт для проверки
					if (buffer.length >= MIN_PARSE_LENGTH) {
						// Оставляем последние 7 байт: в них может начинаться заголовок
						System.arraycopy(buffer, buffer.length - MIN_PARSE_LENGTH + 1, newbuffer, 0, 7);
						// запрашиваем из bluetooth, пока не получим / пока он не кончится
						request_some_vuart_data(newbuffer, 7);
					} else {
						System.arraycopy(buffer, 0, newbuffer, 0, buffer.length);
						// запрашиваем из bluetooth, пока не получим / пока он не кончится
						request_some_vuart_data(newbuffer, buffer.length);
					}
					// In both branches the new buffer holds at least 96 bytes (MIN_PARSE_LENGTH *
					// 12). The literal 7 above is MIN_PARSE_LENGTH less one, so the first 7 bytes
					// of a header split across reads are kept. It must change together with the
					// constant.
					buffer = newbuffer;

					printHexData("After !suncro: ",  buffer);
				}
				// The refilled buffer is scanned again from index 0 before any packet is handled.
				continue;

			}

			// Проверяем заголовок
			currentPacket.testHeader(buffer, 0);

			// Если нашли заголовок
			if (currentPacket.isDetected()) {

				// Задали новый буфер по длине нужного нам пакета
				byte[] newbuffer = new byte[currentPacket.length];

				// Если в основном буфере хватает байт для полного пакета, перепишем его в newbuffer
				if (buffer.length >= currentPacket.length)
					System.arraycopy(buffer, 0, newbuffer, 0, currentPacket.length);
				// Иначе - запросить данных, пока не хватит
				else {
					// запрашиваем из bluetooth, пока не получим длину
					request_some_vuart_data(newbuffer, buffer.length);

					// перепишем из buffer в newbuffer
					System.arraycopy(buffer, 0, newbuffer, 0, buffer.length);
					// а buffer будет новый, с длиной пакета
					buffer = newbuffer;
				}

				// Пытаемся распарсить пакет
				if (currentPacket.execute(newbuffer)) {

					// обновить buffer согласно длине данных пакета в основном буфере
					int lasts = buffer.length - newbuffer.length;
					// The rest needs at least MIN_PARSE_LENGTH bytes for testHeader at offset 0 on
					// the next pass. When the packet was completed from Bluetooth, lasts is 0 and
					// 8 fresh bytes are read.
					byte[] newbuffer1 = new byte[Math.max(lasts, MIN_PARSE_LENGTH)];
					if (lasts > 0) {
						// копируем оставшиеся данные
						System.arraycopy(buffer, buffer.length - lasts, newbuffer1, 0, lasts);
					}
					if (lasts < newbuffer1.length) {
						// запрашиваем из bluetooth, пока не получим / пока он не кончится
						request_some_vuart_data(newbuffer1, lasts);
					}
					buffer = newbuffer1;
				} else {
					// не получилось обработать текущий заголовок
					synchro = false;
				}
			} else {
				// Если заголовка такого нет, то синхры нет
				synchro = false;
			}

			// сдвигаемся на один байт
			if (!synchro && buffer.length > 0) {
				// Dropping only the first byte lets the next scan find a header that starts inside
				// the rejected bytes.
				byte[] newbuffer = new byte[buffer.length - 1];
				System.arraycopy(buffer, 1, newbuffer, 0, buffer.length - 1);
				buffer = newbuffer;
			}
		}

	}

	// Отладка
	public static void printHexData(String s, byte[] data) {
		String data_s = "";
		for (byte i : data) {
			data_s += String.format("%02X ", i);
		}
		Log.w("DataCutter", s + data_s);
	}

	/**
	 * Blocks until buffer.length - pos bytes are available, then fills buffer from pos to its end.
	 * For example, a 96-byte buffer with pos 7 reads 89 bytes.
	 */
	private void request_some_vuart_data(byte[] buffer, int pos) {

		synchronized (MainActivity.cutterSync) {
			// Waits on MainActivity.cutterSync, so whoever receives data must notify that object.
			// An interrupt ends the wait and stops the cutter. Setting stoped ends a wait once
			// that object is notified.
			while (!stoped && BluetoothConnection.mBluetoothLeService.available(0) < (buffer.length - pos)) {
				try {
					isWaiting = true;
					MainActivity.cutterSync.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					stoped = true;
					Thread.currentThread().interrupt();
				}
			}
			isWaiting = false;
		}
		if (stoped) {
			return;
		}

		// прочитали нужные данные
		byte[] newdata = BluetoothConnection.mBluetoothLeService.readData(0, buffer.length - pos);

		// скопировали нужные данные в buffer с позиции pos
		System.arraycopy(newdata, /*start*/ 0, buffer, /*start*/ pos, /*length*/ buffer.length - pos);
	}

	/**
	 * Parses one system telemetry packet. A packet with a bad checksum is ignored without any
	 * message.
	 */
	public void displaySystemData(byte[] data, boolean chkbx_EN) {
		// Заносим входящие данные
		TelemetrySystem telemetry = new TelemetrySystem(data);

		// Проверка контрольной суммы
		if (telemetry.isValid()) {
			// запись в файл, если логирование включено
			if (MainActivity.Capture) {
				try {
					// This is written before the order check below, so samples that are then
					// dropped still reach the CSV.
					telemetry.WriteSample(MainActivity.CsvSystemStream);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// when system sample is less than previous
			if (previousTelemetrySystem.sample > telemetry.sample) {
				// пропускаем до IGNORE_ERRORS таких сообщений подряд
				if (this.terrorCount++ <= IGNORE_ERRORS)
					return;
			} else {
				this.terrorCount = 0;
			}
			previousTelemetrySystem = telemetry;


			// Дальше - сбор всех данных сэмпла в массив
			double[] resultArray = new double[27 + 2] ;

			// Whole seconds since the epoch.
			long timest = System.currentTimeMillis() / 1000l;

			resultArray[0] = (double) timest;

			resultArray[1] = (double) telemetry.sample;
			resultArray[2] = (double) telemetry.status;

			resultArray[3] = (double) telemetry.power;
			resultArray[4] = (double) telemetry.temperature_inner;

			resultArray[5] = (double) telemetry.sgm_fx;
			resultArray[6] = (double) telemetry.sgm_fy;
			resultArray[7] = (double) telemetry.sgm_fz;
			resultArray[8] = (double) telemetry.sgm_mx;
			resultArray[9] = (double) telemetry.sgm_my;
			resultArray[10] = (double) telemetry.sgm_mz;
			resultArray[11] = (double) telemetry.angle_knee;
			resultArray[12] = (double) telemetry.angle_hip_pitch;
			resultArray[13] = (double) telemetry.angle_hip_roll;
			resultArray[14] = (double) telemetry.angle_hip_yaw;

			resultArray[15] = (double) telemetry.valves_e;
			resultArray[16] = (double) telemetry.valves_f;
			resultArray[17] = (double) telemetry.valves_ed;
			resultArray[18] = (double) telemetry.valves_fd;
			resultArray[19] = (double) telemetry.voltage;
			resultArray[20] = (double) telemetry.control_data[0];
			resultArray[21] = (double) telemetry.control_data[1];
			resultArray[22] = (double) telemetry.control_data[2];
			resultArray[23] = (double) telemetry.control_data[3];
			resultArray[24] = (double) telemetry.control_data[4];
			resultArray[25] = (double) telemetry.control_data[5];
			resultArray[26] = (double) telemetry.control_data[6];
			resultArray[27] = (double) telemetry.control_data[7];
			resultArray[28] = 0.0d ;


			double[][] sample = new double[resultArray.length][1];

			// Заносим данные одного сэмпла в столбец массива
			for (int i = 0; i < 27 + 2 ; ++i) {
				sample[i][0] =  resultArray[i] ;
			}
			// Only samples that passed both the checksum and the order check reach the
			// observatory.
			dataObservatory.updateTelemetry(telemetry);
		}

	}

	/**
	 * Принимает настройки из сообщения
	 * @param data настройки системы
	 */
	public void updateSettingsMessage(SettingsSystem data) {
		// adjust_data must hold at least two values; index 1 is rounded and stored as the mass.
		if(data.adjust_data != null) {



			// Session data is read, changed and stored back as a whole object.
			SessionData sessionData = Utils.getInstance().getSessionData();
			sessionData.setLastSample(data);
			sessionData.setMass(Math.round(data.adjust_data[1]));
			Utils.getInstance().setSessionData(sessionData);

			dataObservatory.updateSettings(data);


			// если уже начали, то сразу принимаем настройки и обновляем dataSet
			if (MenuFragment.dataSet != null) {
				MenuFragment.dataSet.updateData(data);
			}
		}else{
			Log.e("DATACUTTER", "null adjust_data of data in updateSettingsMessage");
		}
	}



	// Метод возвращающий живые данные
	public LiveData<Integer> getData() {
		return liveCharge;
	}



	public DeviceDataObservatory getDataObservatory() {
		return dataObservatory;
	}

	public void setDataObservatory(DeviceDataObservatory dataObservatory) {
		this.dataObservatory = dataObservatory;
	}
}
