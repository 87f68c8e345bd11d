package com.d3p.menyoshi2_en;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with the server stand-in kept outside the sandbox: one server for the whole run. */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> k) throws InitializationError {
		super(k);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m)).doNotAcquirePackage("server").build();
	}
}
