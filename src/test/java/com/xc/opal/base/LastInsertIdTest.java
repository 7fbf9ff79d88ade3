/*
 * Checks that BaseUtils reads the last auto-increment id in both long and int form from the same
 * connection that ran the inserts.
 */
package com.xc.opal.base;

import static org.junit.Assert.assertEquals;

import com.xc.opal.base.utils.BaseUtils;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * Needs the MariaDB that .ci/run starts: 127.0.0.1:3306, database test, user opal/opal.
 */
public class LastInsertIdTest {

	@Test
	public void lastInsertIdOnTheCallersConnection() {
		// The single connection, with close suppressed, keeps every statement in one session,
		// which both the temporary table and a per-session last id require.
		SingleConnectionDataSource dataSource = new SingleConnectionDataSource("jdbc:mariadb://127.0.0.1:3306/test", "opal", "opal", true);
		try {
			JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
			jdbcTemplate.execute("CREATE TEMPORARY TABLE opal_ids (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(10))");
			jdbcTemplate.update("INSERT INTO opal_ids (name) VALUES (?)", "a");
			jdbcTemplate.update("INSERT INTO opal_ids (name) VALUES (?)", "b");
			// The two inserts receive ids 1 and 2, so the last id is 2.
			assertEquals(2L, BaseUtils.getLastInsertIdLong(jdbcTemplate));
			assertEquals(2, BaseUtils.getLastInsertIdInt(jdbcTemplate));
		} finally {
			// Closes the one real connection, which suppressClose otherwise keeps open.
			dataSource.destroy();
		}
	}
}
