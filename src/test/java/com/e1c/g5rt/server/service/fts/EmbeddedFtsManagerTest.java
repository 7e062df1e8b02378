/*
 * Checks the IFtsManager that the host finds under com.e1c.g5rt.server, using a fresh temporary
 * data directory for each test. Each test starts a host, takes the manager from it, and closes the
 * host afterwards. Index folders are expected at FTS_Indexes/<application UUID> under the data
 * directory. The tests cover caching one context per application, dropping an index, reopening
 * after shutdown, and access failures.
 */
package com.e1c.g5rt.server.service.fts;

import static org.junit.jupiter.api.Assertions.*;

import com.e1c.chassis.app.lifecycle.Host;
import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.functionality.fts.espi.FTSIndexAccessException;
import com.e1c.g5rt.appengine.functionality.fts.espi.IFtsManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class EmbeddedFtsManagerTest {

	private final G5ApplicationId first = new G5ApplicationId(UUID.randomUUID());
	private final G5ApplicationId second = new G5ApplicationId(UUID.randomUUID());

	@TempDir
	Path data;
	private AnnotationConfigApplicationContext host;
	private IFtsManager manager;

	@BeforeEach
	void start() {
		host = Host.start(data);
		manager = host.getBean(IFtsManager.class);
	}

	@AfterEach
	void stop() {
		host.close();
	}

	@Test
	void opensOneCachedContextPerApplication() {
		ISearchContext context = manager.getSearchContext(first);
		assertTrue(Files.isDirectory(index(first)));
		assertSame(context, manager.getSearchContext(first));
		assertNotSame(context, manager.getSearchContext(second));
	}

	@Test
	void dropRemovesTheIndexAndTheNextAccessCreatesIt() {
		ISearchContext context = manager.getSearchContext(first);
		manager.dropContext(first);
		assertFalse(Files.exists(index(first)));
		assertNotSame(context, manager.getSearchContext(first));
		assertTrue(Files.isDirectory(index(first)));
	}

	@Test
	void deactivationClosesTheContexts() {
		manager.getSearchContext(first);
		// Reopening on the same data directory would meet a lock still held in this JVM if
		// deactivation left the context open; in the stub store that makes FileChannel.lock throw
		// OverlappingFileLockException. start() replaces host, so AfterEach closes the second
		// host.
		host.close();
		start();
		manager.getSearchContext(first);
	}

	@Test
	void indexAccessErrors() throws IOException {
		// A plain file where the index root folder belongs must make the open fail, and once it is
		// removed the next open must succeed without restarting the host.
		Path indexes = Files.createFile(data.resolve("FTS_Indexes"));
		assertThrows(FTSIndexAccessException.class, () -> manager.getSearchContext(first));
		Files.delete(indexes);
		manager.getSearchContext(first);

		// A plain file in place of one application's index folder must fail only that application.
		Files.createFile(index(second));
		assertThrows(FTSIndexAccessException.class, () -> manager.getSearchContext(second));
		G5ApplicationId third = new G5ApplicationId(UUID.randomUUID());
		// A folder named lock inside the index cannot be opened as the lock file.
		Files.createDirectories(index(third).resolve("lock"));
		assertThrows(FTSIndexAccessException.class, () -> manager.getSearchContext(third));
	}

	private Path index(G5ApplicationId applicationId) {
		return data.resolve("FTS_Indexes").resolve(applicationId.serializeToString());
	}
}
