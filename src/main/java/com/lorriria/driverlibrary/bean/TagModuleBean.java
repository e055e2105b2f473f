package com.lorriria.driverlibrary.bean;

import java.util.HashMap;

/**
 * The game's current module, kept as sent for the JS error log.
 */
public class TagModuleBean extends HashMap<String, Object> {
}
