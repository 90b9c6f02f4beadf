/*
 * Describes one device setting: the address it is read from, the address it is written to, a type
 * code, an allowed range, its current value and display texts. Serializable, so it can be stored
 * or passed as a serialised object.
 */
package com.github.prilavio.kneeapp.ble;

import java.io.Serializable;

public class Parameter implements Serializable
{
	/**
	 * Type codes are distinct: 666 for unknown, 8, 9 and 0x0a–0x0d for whole integers, and 0–7 for
	 * single bits numbered by position.
	 */
	public static final int TYPE_UNKNOWN = 666;
	public static final int TYPE_UINT32_T = 9;
	public static final int TYPE_INT32_T	= 0x08;
	public static final int TYPE_UINT16_T = 0x0b;
	public static final int TYPE_INT16_T	= 0x0a;
	public static final int TYPE_UINT8_T	= 0x0d;
	public static final int TYPE_INT8_T	= 0x0c;
	public static final int TYPE_bit0 = 0;
	public static final int TYPE_bit1 = 1;
	public static final int TYPE_bit2 = 2;
	public static final int TYPE_bit3 = 3;
	public static final int TYPE_bit4 = 4;
	public static final int TYPE_bit5 = 5;
	public static final int TYPE_bit6 = 6;
	public static final int TYPE_bit7 = 7;
	
 	// write address
 	public int WriteAddress;
 	
 	// mem address
 	public int MemAddress;

    /// <summary>
    /// Тип значения (TYPE_INT16_T, TYPE_UINT8_T и пр.)
    /// </summary>
    public int ValueType;

	/// <summary>
	/// Минимальное значение
	/// </summary>
	public int MinValue;

	/// <summary>
	/// Максимальное значение
	/// </summary>
	public int MaxValue;

    /// <summary>
    /// Значение параметра.
    /// </summary>
    public long Value;
    
    /**
     * Name, Caption, Annotation and Pcs are plain texts copied from the constructor.
     */
    public String Name;
    
    public String Caption;
    
    public String Annotation;
    
    public String Pcs;

	/**
	 * Arguments list memAddress before writeAddress; the value is stored as given and not checked
	 * against MinValue or MaxValue.
	 */
	public Parameter(int memAddress, int writeAddress, int valueType, int min_value, int max_value, long value, String name, String caption, String annotation, String pcs)
	{
		MemAddress = memAddress;
		WriteAddress = writeAddress;
		ValueType = valueType;
		MinValue = min_value;
		MaxValue = max_value;
		Value = value;
		Name = name;
		Caption = caption;
		Annotation = annotation;
		Pcs = pcs;
	}
}
