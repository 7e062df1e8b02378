/**
 * Declares the embedded full-text search service module, which needs the search library and its
 * API, Guava, and the runtime, lifecycle and instance modules.
 */
module com.e1c.g5rt.server.service.fts {
	requires com.e1c.g5.fts.fcl;
	requires com.e1c.g5.fts.fcl.api;
	requires com.e1c.annotations;

	requires transitive spring.context;
	requires transitive spring.beans;
	requires com.google.common;

	requires com.e1c.g5rt.appengine.core.variant.shared;
	requires com.e1c.g5rt.appengine.functionality.fts.espi;
	requires com.e1c.g5rt.server.instance.lifecycle;

	requires com.e1c.g5i18n;
	requires com.e1c.chassis.app.lifecycle.api;
	requires com.e1c.chassis.app.instance.api;

	// Spring and the lifecycle framework reach the internal component reflectively, so its package
	// is opened to them.
	opens com.e1c.g5rt.server.service.fts.internal to
			spring.context,
			spring.beans,
			spring.core,
			com.e1c.g5i18n,
			com.e1c.chassis.app.lifecycle;
}
