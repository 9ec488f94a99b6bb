package com.zenrorix.supercleaner.model;

/**
 * A formatted amount split in two for display: the number (e.g. 12.5) and its unit (e.g. "MB").
 * Screens show them side by side or joined.
 */
public class LabeledValue {

    public float value;
    public String label;
}
