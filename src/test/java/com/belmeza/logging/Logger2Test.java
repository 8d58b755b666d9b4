/*
 * Checks that an entry logged with a null level reaches the listener carrying
 * LogEntry.DEFAULT_LEVEL.
 */
package com.belmeza.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class Logger2Test {

	@Test
	public void entryWithoutLevelIsAddedAtTheDefaultLevel() {
		Logger2<String, String> log = new Logger2<String, String>();
		final List<LogEntry<?, ?>> seen = new ArrayList<LogEntry<?, ?>>();
		// Every entry that is added is handed to the listener, which collects it here.
		log.setListener(seen::add);
		log.addEntry(new LogEntry<String, String>("model.xml", "loaded", null));
		assertEquals(1, seen.size());
		assertEquals(LogEntry.DEFAULT_LEVEL, seen.get(0).level);
	}
}
