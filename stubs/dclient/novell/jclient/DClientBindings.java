package novell.jclient;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/dclient): tells the forwarding native library (dclient.c) which native
 * method of the project goes to which static method of the stand-in. A native method m of
 * one of OWNERS goes to the static method m of the first class in AREAS that declares it
 * with the same parameters (an instance method's receiver first). A native that no area
 * serves stays unbound.
 */
final class DClientBindings
{
	static final Class<?>[] OWNERS = {JClient.class, JCContext.class, JCEntry.class, JCEntryVList.class, NWFile.class};
	static final Class<?>[] AREAS = {DsClient.class, DsNames.class, DsEntries.class, DsSchema.class,
		DsSearch.class, DsPartitions.class, DsNet.class, FsFiles.class, FsRights.class};

	static Object[][] bindings()
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Class<?> owner : OWNERS) {
			for (Method m : owner.getDeclaredMethods()) {
				if (!Modifier.isNative(m.getModifiers()))
					continue;
				boolean isStatic = Modifier.isStatic(m.getModifiers());
				List<Class<?>> params = new ArrayList<Class<?>>();
				if (!isStatic)
					params.add(owner);
				for (Class<?> p : m.getParameterTypes())
					params.add(p);
				Method target = find(m.getName(), params.toArray(new Class<?>[0]));
				if (target == null || target.getReturnType() != m.getReturnType())
					continue;
				rows.add(new Object[] {owner, m.getName(), signature(m.getParameterTypes(), m.getReturnType()),
					Boolean.valueOf(isStatic), target.getDeclaringClass(), signature(target.getParameterTypes(), m.getReturnType())});
			}
		}
		return rows.toArray(new Object[0][]);
	}

	private static Method find(String name, Class<?>[] params)
	{
		for (Class<?> area : AREAS) {
			try {
				Method m = area.getDeclaredMethod(name, params);
				if (Modifier.isStatic(m.getModifiers()))
					return m;
			}
			catch (NoSuchMethodException notHere) {}
		}
		return null;
	}

	private static String signature(Class<?>[] params, Class<?> result)
	{
		StringBuilder s = new StringBuilder("(");
		for (Class<?> p : params)
			s.append(descriptor(p));
		return s.append(')').append(descriptor(result)).toString();
	}

	private static String descriptor(Class<?> c)
	{
		if (c.isArray())
			return c.getName().replace('.', '/');
		if (!c.isPrimitive())
			return "L" + c.getName().replace('.', '/') + ";";
		if (c == boolean.class) return "Z";
		if (c == long.class) return "J";
		if (c == void.class) return "V";
		return String.valueOf(Character.toUpperCase(c.getName().charAt(0)));
	}
}
