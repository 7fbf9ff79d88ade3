/*
 * Writes each Timestamp as text in yyyy-MM-dd HH:mm:ss, dropping fractional seconds, so 2020-01-02
 * 03:04:05.0 becomes "2020-01-02 03:04:05".
 */
package com.xc.opal.base.utils.serializer;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.std.SerializerBase;

/**
 * Timestamp 输出为 yyyy-MM-dd HH:mm:ss
 */
public class TimestampSerializer extends SerializerBase<Timestamp> {

	public TimestampSerializer() {
		super(Timestamp.class);
	}

	@Override
	public void serialize(Timestamp value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
		// A fresh SimpleDateFormat per call, because that class is not thread-safe; it formats in
		// the JVM default time zone.
		jgen.writeString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value));
	}
}
