// Stand-in for the device's OpenGL ES 1.0 renderer, for running the game on a host with no GPU
// (Robolectric): it draws nothing, hands out distinct texture names from glGenTextures, answers
// GL_NO_ERROR from glGetError and the type's zero from every other call.
package com.caldaza.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL10 {

	private static int nextTextureName = 1;

	private StandInGL10() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[]) {
							int[] names = (int[]) args[1];
							int offset = (Integer) args[2];
							for (int i = 0; i < n; i++) {
								// Names only count up, since glDeleteTextures does nothing here; a
								// real GL10 can reuse deleted names.
								names[offset + i] = nextTextureName++;
							}
						} else {
							IntBuffer names = (IntBuffer) args[1];
							for (int i = 0; i < n; i++) {
								names.put(names.position() + i, nextTextureName++);
							}
						}
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return GL10.GL_NO_ERROR;
					}
					if (type == boolean.class) {
						return false;
					}
					// A real GL10 gives vendor or version text, but this answers empty.
					if (type == String.class) {
						return "";
					}
					if (method.getName().equals("toString")) {
						return "StandInGL10";
					}
					if (method.getName().equals("hashCode")) {
						return System.identityHashCode(proxy);
					}
					if (method.getName().equals("equals")) {
						return proxy == args[0];
					}
					return null;
				});
	}
}
