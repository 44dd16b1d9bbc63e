/*
 * Captures Map<String, Object> as a runtime type for fastjson parsing in JsonUtils.parseMap.
 */
package com.free.rentalcar.utils;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class MapTypeReference extends TypeReference<Map<String, Object>> { }
