// Stand-in for the platform's host: starts the server modules in a Spring context.
package com.e1c.chassis.app.lifecycle;

import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.Deactivate;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.appengine.functionality.fts.espi.IFtsManager;

import java.nio.file.Path;
import java.util.UUID;

import org.springframework.beans.factory.annotation.InitDestroyAnnotationBeanPostProcessor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts a Spring context that supplies the data directory as IInstance, runs Activate and
 * Deactivate methods as bean init and destroy callbacks, and scans com.e1c.g5rt.server.
 */
public final class Host {

	// Closing the context deactivates the modules.
	public static AnnotationConfigApplicationContext start(Path dataDirectory) {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.registerBean(IInstance.class, () -> () -> dataDirectory);
		InitDestroyAnnotationBeanPostProcessor lifecycle = new InitDestroyAnnotationBeanPostProcessor();
		lifecycle.setInitAnnotationType(Activate.class);
		lifecycle.setDestroyAnnotationType(Deactivate.class);
		context.getBeanFactory().addBeanPostProcessor(lifecycle);
		context.scan("com.e1c.g5rt.server");
		context.refresh();
		return context;
	}

	// Arguments: DATA_DIR open|drop APPLICATION_ID...
	public static void main(String[] args) {
		try (AnnotationConfigApplicationContext context = start(Path.of(args[0]))) {
			IFtsManager manager = context.getBean(IFtsManager.class);
			for (int i = 2; i < args.length; i++) {
				G5ApplicationId applicationId = new G5ApplicationId(UUID.fromString(args[i]));
				switch (args[1]) {
					case "open" -> manager.getSearchContext(applicationId);
					case "drop" -> manager.dropContext(applicationId);
					default -> throw new IllegalArgumentException(args[1]);
				}
				System.out.println(args[1] + " " + args[i]);
			}
		}
	}
}
