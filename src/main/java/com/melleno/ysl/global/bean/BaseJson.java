package com.melleno.ysl.global.bean;

/**
 * Gson target of the pack-server report answer. Only the HTTP message is read, so no fields are
 * mapped.
 */
public class BaseJson {
}
