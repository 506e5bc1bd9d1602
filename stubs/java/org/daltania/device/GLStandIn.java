// Stand-in for the device's OpenGL ES 1.0 context: hands out texture ids, draws nothing.
package org.daltania.device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn {
	public static GL10 create() {
		final int[] next = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, m, args) -> {
			if (m.getName().equals("glGenTextures") && args.length == 3 && args[1] instanceof int[]) {
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					ids[(Integer) args[2] + i] = next[0]++;
			}
			return m.getReturnType() == int.class ? 0 : null;
		});
	}
}
