package com.github.prilavio.kneeapp.ble;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.data.KneeDataSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

/**
 * Organises the process of reading data
 */
public class DataReader extends Observable implements Runnable{

	/**
	 * Receiver of messages
	 */
	private BleVuartService mBluetoothLeService;


	/**
	 * According format it parses input data
	 */
	MessageFormat messageFormat;


	boolean waiting = false;

	long prevSamples = Integer.MIN_VALUE;
	boolean telemetryNeedReset = false;
	/**
	 * Only the first HEADER_SIZE bytes are turned into text, and only for the log line when the
	 * format is set.
	 */
	private int HEADER_SIZE = 3;

	public DataReader(BleVuartService mBluetoothLeService, MessageFormat messageFormat, KneeDataSet kneeDataSet) {
		this.mBluetoothLeService = mBluetoothLeService;
		this.messageFormat = messageFormat;
		this.kneeDataSet = kneeDataSet;
	}

	/**
	 * buffer has a size of #bastardization_factor
	 * it consists of #valuesNumber cells, each one is an array of len #bastardization_factor
	 */
	private double[][] dataBlock;

	/**
	 * to parsing messages
	 */
	private MessageFormat validatedFormat;

	private KneeDataSet kneeDataSet;

	/**
	 * to set content to files
	 */
	double sample[][];

	/**
	 * This var is used to save the amount of written samples in a buffer
	 */
	int buffer_cnt = 0;
	/**
	 * Size of buffer where written samples
	 */
	private int bastardization_factor = 10;

	private ControlPacketSender mControlPacketSender;

	boolean isWaiting = false;

	@Override
	public void run() {
		boolean synchro = false;

		// Начальный буфер.
		byte[] buffer = new byte[0];

		// The loop ends when the thread is interrupted.
		while (!Thread.currentThread().isInterrupted()) {
			int packet_length;
			// ПОИСК ЗАГОЛОВКА
			if (!synchro) {
				// Ищем заголовок из первых байт буфера
				// Заголовок может встречаться не один раз
				for (int i = 0; i <= buffer.length - 2; i++) {

					// ПРОВЕРКА заголовка
					int header = buffer[i] + (buffer[i + 1] << 8);
					// Bytes are combined low byte first and are signed, so a match needs both
					// bytes below 0x80. 0x2525 is 0x25 0x25, and 0x7465 is 0x65 followed by 0x74.
					// Each known header fixes the packet length at 16 or 88 bytes.
					switch (header) {
						case 0x2525:
							packet_length = 16;
							break;
						case 0x7465:
							packet_length = 88;
							break;
						default:
							packet_length = 0;
							break;
					}



					if (packet_length != 0) {
						int needed = packet_length - buffer.length + i; /* Если нам надо до 96 байт, а
													 * из буфера мы можем взять только 80, то:
													 * needed = 96 - 96 + 16 = 16
													 * */
						byte[] newbuffer;
						if (needed > 0) { // Если нам недостаёт данных из буфера. то, создаём новый массив большей длины
							newbuffer = new byte[packet_length];
							// запрашиваем из bluetooth, пока не получим нужную длину
							request_some_vuart_data(newbuffer, packet_length - needed);
						} else {
							// Enough bytes are already here, so everything from i on is kept.
							newbuffer = new byte[buffer.length - i];
						}
						// копируем данные начиная с позиции i
						System.arraycopy(buffer, /*start:*/ i, newbuffer, /*start:*/ 0, /*length:*/ buffer.length - i);
						buffer = newbuffer;

						synchro = true;
						break;
					}
				}

				// Если заголовок не найден, то добывать данные
				if (!synchro) {
					// Правильная длина
					byte[] newbuffer = new byte[Math.max(88, buffer.length)];
					// Если нам хватит 2 байт для проверки
					if (buffer.length >= 2) {
						// скопировали последний байт из текущего буфера
						System.arraycopy(buffer, buffer.length - 2 + 1, newbuffer, /*start:*/0, 1);
						// запрашиваем из bluetooth, пока не получим / пока он не кончится
						request_some_vuart_data(newbuffer, 1);

					} else {
						// сначала скопировали то, что уже было получено
						System.arraycopy(buffer, 0, newbuffer, 0, buffer.length);

						// запрашиваем из bluetooth, пока не получим / пока он не кончится
						request_some_vuart_data(newbuffer, buffer.length);
					}
					// No header was found, so the last byte is kept because a header may start
					// there. The buffer is topped up to at least 88 bytes.
					buffer = newbuffer;
				}
				continue;

			}

			// Заголовок нашли
			// ПРОВЕРКА заголовка
			int header = buffer[0] + (buffer[1] << 8);
			// This table duplicates the one in the scan above; both must be changed together.
			switch (header) {
				case 0x2525:
					packet_length = 16;
					break;
				case 0x7465:
					packet_length = 88;
					break;
				default:
					packet_length = 0;
					break;
			}

			// Если нашли заголовок
			if (packet_length != 0) {

				// Задали новый буфер по длине нужного нам пакета
				byte[] newbuffer = new byte[packet_length];

				// Если в основном буфере хватает байт для полного пакета, перепишем его в newbuffer
				if (buffer.length >= packet_length)
					System.arraycopy(buffer, 0, newbuffer, 0, packet_length);
				else {
					// запрашиваем из bluetooth, пока не получим длину
					request_some_vuart_data(newbuffer, buffer.length);

					// перепишем из buffer в newbuffer
					System.arraycopy(buffer, 0, newbuffer, 0, buffer.length);

					// а buffer будет новый, с длиной пакета
					buffer = newbuffer;
				}

				// Проверка контрольной суммы пакета
				int crc =  Crc16_ansi.calculate(newbuffer);
				// A checksum over the whole packet must come out 0. Otherwise the first byte is
				// dropped and the search starts again.
				if (crc == 0) {
					if (header == 0x7465) {
						parseMessage(newbuffer);
					} else if (header == 0x2525){
						BluetoothConnection.mControlPacketSender.confirm(newbuffer);
					}
					// создаём новый буфер для оставшихся данных
					int lasts = buffer.length - newbuffer.length;
					// At least 2 bytes are kept so the next header can be read at offsets 0 and 1.
					byte[] newbuffer1 = new byte[Math.max(lasts, 2)];
					if (lasts > 0) {
						// скопировали остатки из buffer
						System.arraycopy(buffer, buffer.length - lasts, newbuffer1, 0, lasts);
					}
					if (lasts < newbuffer1.length) {
						// запрашиваем из bluetooth, если данных не хватает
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
				// Dropping one byte lets a header that starts inside the rejected packet still be
				// found.
				byte[] newbuffer = new byte[buffer.length - 1];
				System.arraycopy(buffer, 1, newbuffer, 0, buffer.length - 1);
				buffer = newbuffer;
			}
		}
	}

	/**
	 * @param message content of the message as ByteArray
	 */
	private void parseMessage(byte[] message) {
		String header = new String(Arrays.copyOf(message, HEADER_SIZE));
		// The first sample packet only sets up the format and arrays, and its values are not
		// stored.
		if (this.validatedFormat == null) {
			System.out.println("Setting for header: " + header);
			validatedFormat = this.messageFormat;

			int valuesNumber = validatedFormat.countChannels();
			dataBlock = createNewDataBlock(valuesNumber, bastardization_factor);

			// Each column of sample holds one packet, so a block is valuesNumber packets wide.
			sample = new double[valuesNumber][valuesNumber];
		}
		else {
			double resultArray[] = DataParserFactory(validatedFormat, message);
			// The changed flag is set for every packet, but observers are notified only when a
			// block is full, and then only with the latest packet.
			setChanged();
			int valuesNumber = validatedFormat.countChannels();

			// With N channels, packets 2 to N+1 fill columns 0 to N-1. The next packet hands the
			// block to kneeDataSet and starts again at column 0. The same sample array is passed
			// every time and written into afterwards.
			if (buffer_cnt < valuesNumber) {
				for (int i = 0; i < valuesNumber; i ++ ) {
					sample[i][buffer_cnt] = resultArray[i];
				}
				buffer_cnt++;
			} else {
				buffer_cnt = 0;
				notifyObservers(resultArray);
				kneeDataSet.addData(sample);
				for (int i = 0; i < valuesNumber; i ++ ) {
					sample[i][buffer_cnt] = resultArray[i];
				}
				buffer_cnt++;
			}
		}
	}

	/**
	 * Values start at byte 4 and take 4 little-endian bytes each, one per channel except the last
	 * PROGRAM_CHANNELS_NUM. An 88-byte packet holds at most 21 values (4 + 21 * 4 = 88); reading
	 * past the end throws IndexOutOfBoundsException.
	 */
	public static double[] DataParserFactory(MessageFormat validatedFormat, byte[] message) {

		int valuesNumber =  validatedFormat.countChannels();
		List<Channel> formatAsList = validatedFormat.getChannels();
		// массив с данными одного сэмпла
		double[] resultArray = new double[valuesNumber];

		int i = 4;
		int c = 0;
		// читаем блок по 4 байта
		for (int ii = 0; ii < formatAsList.size() - validatedFormat.PROGRAM_CHANNELS_NUM; ii++) {
			Channel channel = formatAsList.get(ii);

			// Formats other than INT and FLOAT leave 0 in the slot but still advance 4 bytes.
			switch (channel.getFormat()){
				case INT:
					int val;
					val = ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN).getInt(i);
					resultArray[c] = val;
					break;
				case FLOAT:
					float valf;
					valf =  ByteBuffer.wrap(message).order(ByteOrder.LITTLE_ENDIAN).getFloat(i);
					// Заносим данные одного сэмпла в соответствующую ячейку выходного массива
					resultArray[c] = valf;

					break;
			}
			i+=4;
			c++;
		}

		long timest = System.currentTimeMillis() / 1000l;
		// These indexes assume countChannels() equals the size of getChannels(). The first program
		// channel gets the time in whole seconds, and the last one gets 0.
		resultArray[formatAsList.size() - validatedFormat.PROGRAM_CHANNELS_NUM] = (double) timest;
		resultArray[formatAsList.size() - 1] = 0.0d;
		return resultArray;
	}


	private static double[][] createNewDataBlock(int valuesNumber, int bastardization_factor) {
		double[][] buffer =  new double[valuesNumber][];

		for (int i = 0 ; i < valuesNumber; i++ ){
			buffer[i] = new double[bastardization_factor];
		}

		return buffer;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}
	private Object cutterSync = MainActivity.cutterSync;

	private void request_some_vuart_data(byte[] buffer, int pos) {

		// Waits on MainActivity.cutterSync, which MainActivity notifies on each data broadcast. An
		// interrupt keeps the interrupted status and returns without reading.
		synchronized (cutterSync) {
			while (mBluetoothLeService.available(0) < (buffer.length - pos)) {
				try {
					isWaiting = true;
					cutterSync.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					Thread.currentThread().interrupt();
					isWaiting = false;
					return;
				}
			}
			isWaiting = false;
		}

		// прочитали нужные данные
		byte[] newdata = mBluetoothLeService.readData(0, buffer.length - pos);

		// скопировали нужные данные в buffer с позиции pos
		System.arraycopy(newdata, /*start*/ 0, buffer, /*start*/ pos, /*length*/ buffer.length - pos);
	}
}
