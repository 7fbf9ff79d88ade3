/*
 * Starts an embedded Tomcat that serves src/main/webapp at the root context and keeps its work
 * files under target/tomcat. After starting, it blocks until the server is stopped.
 */
package com.xc.opal.example;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * 示例: 在内嵌Tomcat中运行 opal-base
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		// The port comes from the port system property, for example -Dport=9090, and is 8080
		// otherwise.
		tomcat.setPort(Integer.parseInt(System.getProperty("port", "8080")));
		tomcat.setAddDefaultWebXmlToWebapp(false);
		tomcat.getConnector();
		tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		tomcat.start();
		tomcat.getServer().await();
	}
}
