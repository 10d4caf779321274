package novell.jclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in (stubs/dclient): the schema: attribute and class definitions, containment and the schema epoch.
 * Definitions live in Server.attributeDefs and Server.classDefs; the seed's are the base schema.
 */
final class DsSchema
{
	/** Names defined by the calls below, not by the seed (the BASE infotypes leave them out). */
	private static final Set<String> definedAttributes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	private static final Set<String> definedClasses = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

	// ----------------------------------------------------------------- attribute definitions

	static void defineAttribute(JCContext context, String attributeName, JCAttributeDef attrDef) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (s.attributeDefs.containsKey(attributeName))
			throw Server.error(Server.ERR_ATTRIBUTE_ALREADY_EXISTS, "attribute exists: " + attributeName);
		s.attributeDefs.put(attributeName, copy(attributeName, attrDef));
		definedAttributes.add(attributeName);
	}

	/** Refuses an attribute that a class names or whose values an entry holds. */
	static void undefineAttribute(JCContext context, String attrName) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		attribute(s, attrName);
		for (JCClassDef c : s.classDefs.values())
			if (has(c.getNamingAttributes(), attrName) || has(c.getMandatoryAttributes(), attrName) || has(c.getOptionalAttributes(), attrName))
				throw Server.error(Server.ERR_SCHEMA_IN_USE, attrName + " is used by " + c.getName());
		for (DsEntry e : s.entries.values())
			if (!e.attributes.getOrDefault(attrName, new ArrayList<JCValue>()).isEmpty())
				throw Server.error(Server.ERR_SCHEMA_IN_USE, attrName + " is held by " + e.dn());
		s.attributeDefs.remove(attrName);
		definedAttributes.remove(attrName);
	}

	static void readAttributeDef(JCContext context, String attrDefName, JCInt typeOfData, JCLong flags, JCLong lower, JCLong upper) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		JCAttributeDef def = attribute(s, attrDefName);
		typeOfData.Set(def.getSyntax());
		flags.Set(def.getConstraints());
		lower.Set(def.getLowerLimit());
		upper.Set(def.getUpperLimit());
	}

	static JCAttributeDef[] readAttributeDef(JCContext context, long flags, String[] attrDefNames) throws JCException
	{
		return attributeDefs(context, flags, attrDefNames).toArray(new JCAttributeDef[0]);
	}

	static void readAttributeDef(JCContext context, long flags, String[] attrDefNames, JCReadAttributeDefCB callback) throws JCException
	{
		for (JCAttributeDef def : attributeDefs(context, flags, attrDefNames))
			callback.attributeDef(def);
	}

	/** The named definitions (all when none are named) at an INFOTYPE_ATTR_* level. */
	private static List<JCAttributeDef> attributeDefs(JCContext context, long level, String[] names) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (level < JClient.INFOTYPE_ATTR_DEF_NAMES || level > JClient.INFOTYPE_BASE_ATTR_DEFS)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no attribute infotype " + level);
		List<JCAttributeDef> defs = new ArrayList<JCAttributeDef>();
		for (String name : all(names, s.attributeDefs)) {
			JCAttributeDef def = attribute(s, name);
			if (level == JClient.INFOTYPE_ATTR_DEF_NAMES) {
				JCAttributeDef n = new JCAttributeDef();
				n.setName(def.getName());
				defs.add(n);
			}
			else if (level == JClient.INFOTYPE_ATTR_DEFS || !definedAttributes.contains(name))
				defs.add(copy(def.getName(), def));
		}
		return defs;
	}

	// ----------------------------------------------------------------- class definitions

	/** Its super and containment classes and its attributes must be defined. */
	static void defineClass(JCContext context, String name, JCClassDef classData) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (s.classDefs.containsKey(name))
			throw Server.error(Server.ERR_CLASS_ALREADY_EXISTS, "class exists: " + name);
		check(s.classDefs, classData.getSuperClasses(), Server.ERR_NO_SUCH_CLASS);
		check(s.classDefs, classData.getContainmentClasses(), Server.ERR_NO_SUCH_CLASS);
		check(s.attributeDefs, classData.getNamingAttributes(), Server.ERR_NO_SUCH_ATTRIBUTE);
		check(s.attributeDefs, classData.getMandatoryAttributes(), Server.ERR_NO_SUCH_ATTRIBUTE);
		check(s.attributeDefs, classData.getOptionalAttributes(), Server.ERR_NO_SUCH_ATTRIBUTE);
		s.classDefs.put(name, copy(name, classData));
		definedClasses.add(name);
	}

	/** Refuses a class that an entry is of or that another class has as super or containment class. */
	static void undefineClass(JCContext context, String className) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		classDef(s, className);
		for (DsEntry e : s.entries.values()) {
			boolean used = e.className.equalsIgnoreCase(className);
			for (JCValue v : e.attributes.getOrDefault("Object Class", new ArrayList<JCValue>()))
				used |= v instanceof JCClassnameValue && ((JCClassnameValue) v).getClassname().equalsIgnoreCase(className);
			if (used)
				throw Server.error(Server.ERR_SCHEMA_IN_USE, className + " is used by " + e.dn());
		}
		for (JCClassDef c : s.classDefs.values())
			if (has(c.getSuperClasses(), className) || has(c.getContainmentClasses(), className))
				throw Server.error(Server.ERR_SCHEMA_IN_USE, className + " is used by " + c.getName());
		s.classDefs.remove(className);
		definedClasses.remove(className);
	}

	/** Adds then removes optional attributes and default ACLs (an ACL matched by attribute and trustee). */
	static void modifyClass(JCContext context, String className, String[] addOptionals, String[] removeOptionals,
		JCAclValue[] addAcls, JCAclValue[] removeAcls) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		JCClassDef def = classDef(s, className);
		check(s.attributeDefs, addOptionals, Server.ERR_NO_SUCH_ATTRIBUTE);
		List<String> optionals = new ArrayList<String>(Server.names(def.getOptionalAttributes()));
		for (String a : Server.names(addOptionals))
			if (optionals.stream().noneMatch(a::equalsIgnoreCase))
				optionals.add(a);
		optionals.removeIf(a -> has(removeOptionals, a));
		def.setOptionalAttributes(optionals.toArray(new String[0]));
		List<JCAclValue> acls = new ArrayList<JCAclValue>();
		if (def.getDefaultAcls() != null)
			acls.addAll(Arrays.asList(def.getDefaultAcls()));
		if (addAcls != null)
			acls.addAll(Arrays.asList(addAcls));
		if (removeAcls != null)
			for (JCAclValue r : removeAcls)
				acls.removeIf(a -> String.valueOf(a.getAttributeName()).equalsIgnoreCase(String.valueOf(r.getAttributeName()))
					&& String.valueOf(a.getTrusteeDN()).equalsIgnoreCase(String.valueOf(r.getTrusteeDN())));
		def.setDefaultAcls(acls.toArray(new JCAclValue[0]));
	}

	static void addOptionalsToClass(JCContext context, String className, String[] optionals) throws JCException
	{
		modifyClass(context, className, optionals, null, null, null);
	}

	static JCClassDef[] readClassDef(JCContext context, long flags, String[] classDefNames) throws JCException
	{
		return classDefs(context, flags, classDefNames).toArray(new JCClassDef[0]);
	}

	static void readClassDef(JCContext context, long flags, String[] classDefNames, JCReadClassDefCB callback) throws JCException
	{
		for (JCClassDef def : classDefs(context, flags, classDefNames))
			callback.classDef(def);
	}

	/**
	 * The named definitions (all when none are named) at an INFOTYPE_CLASS_* level: names only;
	 * definitions; expanded (mandatory and optional attributes inherited from the super classes
	 * too); info (name, characteristics, ASN.1 id); full (expanded, every ancestor as super
	 * class); base (the definitions of the seed's classes only).
	 */
	private static List<JCClassDef> classDefs(JCContext context, long level, String[] names) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		if (level < JClient.INFOTYPE_CLASS_DEF_NAMES || level > JClient.INFOTYPE_BASE_CLASS_DEFS)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no class infotype " + level);
		List<JCClassDef> defs = new ArrayList<JCClassDef>();
		for (String name : all(names, s.classDefs)) {
			JCClassDef def = classDef(s, name);
			JCClassDef c = copy(def.getName(), def);
			if (level == JClient.INFOTYPE_CLASS_DEF_NAMES || level == JClient.INFOTYPE_INFO_CLASS_DEFS) {
				c = new JCClassDef();
				c.setName(def.getName());
				if (level == JClient.INFOTYPE_INFO_CLASS_DEFS) {
					c.setCharacteristics(def.getCharacteristics());
					c.setAsnOneID(def.getAsnOneID() == null ? null : def.getAsnOneID().clone());
				}
			}
			else if (level == JClient.INFOTYPE_EXPANDED_CLASS_DEFS || level == JClient.INFOTYPE_FULL_CLASS_DEFS) {
				Set<String> mandatory = s.attributesOf(name, false);
				Set<String> optional = s.attributesOf(name, true);
				optional.removeAll(mandatory);
				c.setMandatoryAttributes(mandatory.toArray(new String[0]));
				c.setOptionalAttributes(optional.toArray(new String[0]));
				if (level == JClient.INFOTYPE_FULL_CLASS_DEFS) {
					List<String> supers = new ArrayList<String>();
					for (JCClassDef sup : s.classChain(name))
						if (sup != def)
							supers.add(sup.getName());
					c.setSuperClasses(supers.toArray(new String[0]));
				}
			}
			else if (level == JClient.INFOTYPE_BASE_CLASS_DEFS && definedClasses.contains(name))
				continue;
			defs.add(c);
		}
		return defs;
	}

	// ----------------------------------------------------------------- containment

	static String[] listContainableClasses(JCContext context) throws JCException
	{
		return containable(context).toArray(new String[0]);
	}

	static void listContainableClasses(JCContext context, JCListContainableClassesCB callback) throws JCException
	{
		for (String name : containable(context))
			callback.className(name);
	}

	/** The classes that the class of the context's entry may contain. */
	private static List<String> containable(JCContext context) throws JCException
	{
		Server s = Server.get();
		DsEntry parent = s.context(context).entry;
		List<String> names = new ArrayList<String>();
		for (String name : s.classDefs.keySet())
			if (s.contains(parent.className, name))
				names.add(name);
		return names;
	}

	// ----------------------------------------------------------------- the schema epoch

	/**
	 * A new epoch of the schema on the replica of the context entry's partition: its root's
	 * modification timestamp and revision count record it.
	 */
	static void newSchemaEpoch(JCContext context) throws JCException
	{
		Server.get().context(context).entry.partitionRoot().touch();
	}

	/** The schema of the partition (its root's entry ID) synchronised: its root's timestamp and revision count record it. */
	static void requestSchemaSync(JCContext context, long partitionID) throws JCException
	{
		Server s = Server.get();
		s.context(context);
		DsEntry root = s.entries.get(Long.valueOf(partitionID));
		if (root == null || (root.flags & JClient.ENTRY_FLAG_PARTITION_ROOT) == 0)
			throw Server.error(Server.ERR_NO_SUCH_ENTRY, "no partition " + partitionID);
		root.touch();
	}

	// ----------------------------------------------------------------- helpers

	private static JCAttributeDef attribute(Server s, String name) throws JCException
	{
		JCAttributeDef def = s.attributeDefs.get(name);
		if (def == null)
			throw Server.error(Server.ERR_NO_SUCH_ATTRIBUTE, "no such attribute: " + name);
		return def;
	}

	private static JCClassDef classDef(Server s, String name) throws JCException
	{
		JCClassDef def = s.classDefs.get(name);
		if (def == null)
			throw Server.error(Server.ERR_NO_SUCH_CLASS, "no such class: " + name);
		return def;
	}

	/** The names given, or every defined one when none are. */
	private static Iterable<String> all(String[] names, Map<String, ?> defs)
	{
		return names == null || names.length == 0 ? new ArrayList<String>(defs.keySet()) : Arrays.asList(names);
	}

	private static void check(Map<String, ?> defs, String[] names, int code) throws JCException
	{
		for (String name : Server.names(names))
			if (!defs.containsKey(name))
				throw Server.error(code, "not defined: " + name);
	}

	private static boolean has(String[] list, String name)
	{
		return Server.names(list).stream().anyMatch(name::equalsIgnoreCase);
	}

	// What crosses the native boundary is copied, as the native side would.
	private static JCAttributeDef copy(String name, JCAttributeDef d)
	{
		return new JCAttributeDef(name, d.getConstraints(), d.getSyntax(), d.getLowerLimit(), d.getUpperLimit(),
			d.getAsnOneID() == null ? null : d.getAsnOneID().clone());
	}

	private static JCClassDef copy(String name, JCClassDef d)
	{
		return new JCClassDef(name, d.getCharacteristics(), copy(d.getSuperClasses()), copy(d.getContainmentClasses()),
			copy(d.getNamingAttributes()), copy(d.getMandatoryAttributes()), copy(d.getOptionalAttributes()),
			copy(d.getDefaultAcls()), d.getAsnOneID() == null ? null : d.getAsnOneID().clone());
	}

	private static <T> T[] copy(T[] list)
	{
		return list == null ? null : list.clone();
	}
}
