package com.lorriria.driverlibrary.bean;

import java.util.HashMap;

/**
 * The game's current layer list, kept as sent for the JS error log.
 */
public class TagLayerBean extends HashMap<String, Object> {
}
