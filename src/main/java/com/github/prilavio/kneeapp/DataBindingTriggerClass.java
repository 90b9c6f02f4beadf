package com.github.prilavio.kneeapp;

/**
 * Intentionally empty class in the application package.
 */
public class DataBindingTriggerClass {
}
