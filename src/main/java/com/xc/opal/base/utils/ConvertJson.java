/*
 * Turns RestServerResult payloads into Java objects with a Jackson 1 ObjectMapper that has
 * LongSerializer and TimestampSerializer registered. Every path first calls checkResult, which
 * throws with the result's message when isSuccess is false. The WithoutException variants catch
 * that and every conversion error, log them and return null, so callers must treat null as
 * failure. A String payload is parsed as JSON text, and any other payload is converted from its
 * object form.
 */
package com.xc.opal.base.utils;

import com.xc.opal.base.utils.serializer.LongSerializer;
import com.xc.opal.base.utils.serializer.TimestampSerializer;
import com.xc.opal.model.json.RestServerResult;

import java.util.List;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 这是一个转化JSON数据，返回java 对象的工具类
 *
 */
public class ConvertJson {
	private static Logger logger = LoggerFactory.getLogger(ConvertJson.class);

	public ConvertJson() {
		super();
	}

	public static void checkResult(RestServerResult result) throws Exception {
		// A failed result becomes a plain Exception carrying its message, and a null result fails
		// here with NullPointerException.
		if (!result.isSuccess()) {
			throw new Exception(result.getMessage());
		} else {
			return;
		}
	}

	/**
	 * The result check runs first, so no mapper is built for a failed result.
	 */
	public static ObjectMapper getObjectMapper(RestServerResult result) throws Exception {
		checkResult(result);
		ObjectMapper mapper = new ObjectMapper();
		SimpleModule module = new SimpleModule("JsonUtil", new Version(1, 0, 0, null));
		module.addSerializer(new LongSerializer());
		module.addSerializer(new TimestampSerializer());
		mapper.registerModule(module);
		return mapper;
	}

	public static Object convertValueWithoutException(RestServerResult result, TypeReference toValueTypeRef) {
		Object value = null;
		try {
			checkResult(result);
		} catch (Exception e) {
			value = null;
			logger.error("convertValueWithoutException method in ConvertJson error : redis may not contain the data which you need");
			logger.error(e.getMessage());
			e.printStackTrace();
			return value;
		}

		try {
			ObjectMapper mapper = new ObjectMapper();
			SimpleModule module = new SimpleModule("JsonUtil", new Version(1, 0, 0, null));
			module.addSerializer(new LongSerializer());
			module.addSerializer(new TimestampSerializer());
			mapper.registerModule(module);

			// String payloads are parsed as JSON text, while already-decoded payloads such as maps
			// go through convertValue.
			if (result.getReturnObject() instanceof String) {
				value = mapper.readValue((String) result.getReturnObject(), toValueTypeRef);
			} else {
				value = mapper.convertValue(result.getReturnObject(), toValueTypeRef);
			}
		} catch (Exception e) {
			value = null;
			logger.error("convertValueWithoutException method in ConvertJson error : convert json to failed");
			logger.error(e.getMessage());
			e.printStackTrace();
		}

		return value;
	}

	public static Object convertValuetoObjectWithoutExcept(RestServerResult result, TypeReference toValueTypeRef) {
		Object value = null;

		try {
			checkResult(result);
		} catch (Exception e) {
			value = null;
			logger.error(
					"convertValuetoObjectWithoutExcept method in ConvertJson error : redis may not contain the data which you need");
			logger.error(e.getMessage());
			e.printStackTrace();
			return value;
		}

		try {
			ObjectMapper mapper = new ObjectMapper();
			SimpleModule module = new SimpleModule("JsonUtil", new Version(1, 0, 0, null));
			module.addSerializer(new LongSerializer());
			module.addSerializer(new TimestampSerializer());
			mapper.registerModule(module);

			// The payload must be a JSON array or a List. Anything else fails the parse or the
			// cast inside the try and yields null.
			List data = null;
			if (result.getReturnObject() instanceof String) {
				data = mapper.readValue((String) result.getReturnObject(), List.class);
			} else {
				data = (List) result.getReturnObject();
			}

			// The raw list is then mapped onto the requested type, for example a TypeReference for
			// a List of a model class.
			value = mapper.convertValue(data, toValueTypeRef);

		} catch (Exception e) {
			value = null;
			logger.error(
					"convertValuetoObjectWithoutExcept method in ConvertJson class error : convert json to Object failed");
			logger.error(e.getMessage());
			e.printStackTrace();
		}

		return value;
	}
}
