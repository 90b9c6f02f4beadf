package com.github.prilavio.kneeapp.ble;

/**
 * Declares no fields or methods.
 */
public class Vuart_T
{
}
