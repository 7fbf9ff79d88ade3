/*
 * Writes every Long as a JSON string rather than a number, so 12345678901 is emitted as
 * "12345678901".
 */
package com.xc.opal.base.utils.serializer;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.std.SerializerBase;

/**
 * Long 输出为字符串
 */
public class LongSerializer extends SerializerBase<Long> {

	public LongSerializer() {
		super(Long.class);
	}

	@Override
	public void serialize(Long value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
		jgen.writeString(value.toString());
	}
}
