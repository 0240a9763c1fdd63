// Stand-in for the device's OpenGL ES 1 context: under Robolectric no GL thread or driver runs.
// Every call does nothing but glGenTextures, which hands out texture names, and glGetError (no error).
package com.veldevo.logicpuzzle.host;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class GLStub {
	private GLStub() {}

	public static GL10 create() {
		final AtomicInteger next = new AtomicInteger(1);
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					int[] names = (int[])args[1];
					for (int i = 0; i < (Integer)args[0]; i++) {
						names[(Integer)args[2] + i] = next.getAndIncrement();
					}
					return null;
				}
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == float.class) return 0f;
				if (r == String.class) return "";
				if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
				if (method.getName().equals("equals")) return proxy == args[0];
				return null;
			});
	}
}
