package com.github.prilavio.kneeapp.ble;

import android.content.Context;

/**
 * The virtual UART of a prosthesis: its byte channels.
 */
public class Vuart_T
{
	final Uart_T[] uarts;

	Vuart_T(int channels, int bufferSize, Context context)
	{
		uarts = new Uart_T[channels];
		for (int i = 0; i < channels; i++)
			uarts[i] = new Uart_T(bufferSize, context);
	}
}
