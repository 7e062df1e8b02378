/*
 * Manages embedded full-text search indexes and hands out one cached search context per
 * application. Each application id becomes a single-part BaseId that keys a Guava loading cache.
 * On a miss, the loader asks the lazily built FCL whether the index exists, creates it if it does
 * not, and opens its context. A removal listener closes each context that leaves the cache, so
 * deactivation and dropContext release them. The FCL is built on first use over the index
 * directory, so initIndexDirectory must run before any search or drop call.
 */
package com.e1c.g5rt.server.service.fts.internal;

import com._1c.g5.fts.fcl.FCL;
import com._1c.g5.fts.fcl.FSSearchContextFactory;
import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.Deactivate;
import com.e1c.chassis.app.lifecycle.api.LifecycleGroup;
import com.e1c.g5.fts.fcl.api.BaseExistsResponse;
import com.e1c.g5.fts.fcl.api.BaseId;
import com.e1c.g5.fts.fcl.api.IFCL;
import com.e1c.g5.fts.fcl.api.ISearchContext;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.functionality.fts.espi.FTSIndexAccessException;
import com.e1c.g5rt.appengine.functionality.fts.espi.IFtsManager;
import com.e1c.g5rt.server.instance.lifecycle.LifecycleLog;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ExecutionError;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Fts.EmbeddedFTSManager")
final class EmbeddedFtsManager implements IFtsManager {

	private static final String INDEXES_DIR_NAME = "FTS_Indexes";

	private final IInstance instance;
	private File indexDirectory;
	private LoadingCache<BaseId, ISearchContext> contextCache = createContextCache();
	private volatile IFCL fcl;

	@Autowired
	EmbeddedFtsManager(IInstance instance) {
		this.instance = instance;
	}

	@Activate
	@LifecycleGroup("AppliedComponents-Init")
	void initIndexDirectory() {

		// Indexes live in a fixed subdirectory of the instance data directory; getFcl reads this
		// path, and it stays null until activation.
		indexDirectory = new File(instance.getDataDirectory().toFile(), INDEXES_DIR_NAME);
		LifecycleLog.LOGGER.debug("The FTS manager will use \"{}\" to store indexes.", indexDirectory);
	}

	@Deactivate
	@LifecycleGroup("AppliedComponents-Init")
	public void invalidateCaches() {
		this.contextCache.invalidateAll();
		LifecycleLog.LOGGER.debug("The FTS manager caches has been invalidated.");
	}
	
	@Override
	public ISearchContext getSearchContext(G5ApplicationId applicationId) {

		BaseId baseId = toBaseId(applicationId);

		try {
			return this.contextCache.get(baseId);
		} catch (ExecutionException | UncheckedExecutionException | ExecutionError e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			} else {
				throw new RuntimeException(e.getCause());
			}
		}
	}

	@Override
	public void dropContext(G5ApplicationId applicationId) {

		BaseId baseId = toBaseId(applicationId);

		// Invalidating first closes the cached context through the removal listener before the FCL
		// drops the index.
		this.contextCache.invalidate(baseId);

		this.getFcl().drop(baseId);
	}

	private LoadingCache<BaseId, ISearchContext> createContextCache() {

		return CacheBuilder.newBuilder().removalListener((
				RemovalNotification<BaseId, ISearchContext> removalNotification) -> {
			ISearchContext context = removalNotification.getValue();
			try {
				context.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}).build(new CacheLoader<BaseId, ISearchContext>() {

			public ISearchContext load(BaseId key) {
				// This resolves to the private BaseId overload below, not the public method, so
				// loading does not re-enter the cache.
				return EmbeddedFtsManager.this.getSearchContext(key);
			}
		});
	}

	private ISearchContext getSearchContext(BaseId baseId) {

		BaseExistsResponse existsResponse = this.getFcl().exists(baseId);

		// A failed existence check or a failed creation is reported as FTSIndexAccessException
		// instead of returning a context.
		if (existsResponse.hasFailure())
			throw new FTSIndexAccessException();

		// If the index does not exist, we create a new one
		if (!existsResponse.getSuccess().isExists()) {
			if (this.getFcl().create(baseId).hasFailure())
				throw new FTSIndexAccessException();
		}

		try {
			return this.getFcl().getContext(baseId);
		} catch (IOException e) {
			throw new FTSIndexAccessException(e);
		}
	}

	private IFCL getFcl() {

		if (this.fcl != null)
			return this.fcl;

		// Double-checked locking: because fcl is volatile, the unsynchronized read sees a fully
		// built instance, and the second check under the lock keeps concurrent first callers from
		// building two.
		synchronized (this) {

			if (this.fcl != null)
				return this.fcl;

			try {
				this.fcl = new FCL(new FSSearchContextFactory(this.indexDirectory.toPath()));
			} catch (IOException e) {
				throw new FTSIndexAccessException(e);
			}

			return this.fcl;
		}
	}

	private BaseId toBaseId(G5ApplicationId applicationId) {

		BaseId.Builder builder = BaseId.builder();
		builder.addIdPart(applicationId.serializeToString());

		return builder.build();
	}
}
