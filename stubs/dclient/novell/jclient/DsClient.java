package novell.jclient;

/**
 * Stand-in (stubs/dclient): the client library's start and stop, its version, and the state of
 * each context (flags, base DN, name form, locale, identity).
 */
final class DsClient
{
	static void getDClientVersions(JCInt major, JCInt minor, JCInt revision)
	{
		major.Set(Server.VERSION_MAJOR);
		minor.Set(Server.VERSION_MINOR);
		revision.Set(Server.VERSION_REVISION);
	}

	static void initializeDclient()
	{
		Server.get().clientStarted = true;
	}

	static void terminateDclient()
	{
		Server.get().terminate();
	}

	static void createContext(JCContext self, JCInt contextHandle, JCInt contextEpoch) throws JCException
	{
		Server s = Server.get();
		if (!s.clientStarted)
			throw Server.error(Server.ERR_NOT_INITIALIZED, "client side not initialized");
		Ctx c = s.newContext();
		contextHandle.Set(c.handle);
		contextEpoch.Set(c.epoch);
	}

	static void freeContext(JCContext self) throws JCException
	{
		Server s = Server.get();
		s.contexts.remove(Integer.valueOf(s.context(self).handle));
	}

	static void duplicateContext(JCContext self, JCInt contextHandle, JCInt contextEpoch) throws JCException
	{
		duplicateContext(self, contextHandle, contextEpoch, 0);
	}

	static void duplicateContext(JCContext self, JCInt contextHandle, JCInt contextEpoch, long whichOnes) throws JCException
	{
		Server s = Server.get();
		Ctx from = s.context(self);
		Ctx fresh = s.newContext();
		Ctx c = from.copy(fresh.handle, fresh.epoch);
		s.contexts.put(Integer.valueOf(c.handle), c);
		contextHandle.Set(c.handle);
		contextEpoch.Set(c.epoch);
	}

	static int getContextFlags(JCContext self) throws JCException
	{
		return getContextFlagSetFlags(self, JCContext.CONTEXT_CORE_FLAG_SET);
	}

	static int getContextFlagSetFlags(JCContext self, int whichFlagSet) throws JCException
	{
		return Server.get().context(self).flags[flagSet(whichFlagSet)];
	}

	static void setContextFlags(JCContext self, int flags, int mask) throws JCException
	{
		setContextFlagSetFlags(self, JCContext.CONTEXT_CORE_FLAG_SET, flags, mask);
	}

	/** Only the bits of mask change. */
	static void setContextFlagSetFlags(JCContext self, int whichFlagSet, int flags, int mask) throws JCException
	{
		int[] set = Server.get().context(self).flags;
		int i = flagSet(whichFlagSet);
		set[i] = (set[i] & ~mask) | (flags & mask);
	}

	private static int flagSet(int whichFlagSet) throws JCException
	{
		if (whichFlagSet < JCContext.CONTEXT_CORE_FLAG_SET || whichFlagSet > JCContext.CONTEXT_SEC_FLAG_SET)
			throw Server.error(Server.ERR_INVALID_REQUEST, "no flag set " + whichFlagSet);
		return whichFlagSet;
	}

	static void getBaseDN(JCContext self, StringBuffer dn, StringBuffer typelessdn) throws JCException
	{
		Ctx c = Server.get().context(self);
		dn.setLength(0);
		dn.append(c.baseDN);
		typelessdn.setLength(0);
		typelessdn.append(c.typelessBaseDN);
	}

	/** A name not given (null) is worked out from the other one. */
	static void setBaseDN(JCContext self, StringBuffer dn, StringBuffer typelessdn) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		if (dn != null) {
			c.baseDN = dn.toString();
			c.typelessBaseDN = typelessdn != null ? typelessdn.toString() : c.baseDN.replaceAll("[^.=]+=", "");
		}
		else if (typelessdn != null) {
			c.typelessBaseDN = typelessdn.toString();
			DsEntry e = s.find(s.root, c.typelessBaseDN);
			c.baseDN = e == null ? c.typelessBaseDN : e.dn();
		}
	}

	static int getNameForm(JCContext self) throws JCException
	{
		return Server.get().context(self).nameForm;
	}

	static void setNameForm(JCContext self, int nameForm) throws JCException
	{
		Server.get().context(self).nameForm = nameForm;
	}

	static void getLocale(JCContext self, JCInt language, JCInt country, StringBuffer language_name, StringBuffer country_name) throws JCException
	{
		Ctx c = Server.get().context(self);
		language.Set(c.language);
		country.Set(c.country);
		language_name.setLength(0);
		language_name.append(c.languageName);
		country_name.setLength(0);
		country_name.append(c.countryName);
	}

	static void setLocale(JCContext self, int language, int country, String language_name, String country_name) throws JCException
	{
		Ctx c = Server.get().context(self);
		c.language = language;
		c.country = country;
		c.languageName = language_name;
		c.countryName = country_name;
	}

	/** The directory's version that the context reaches, and its distance (0: this server). */
	static void getInfo(JCContext self, JCInt version, JCInt distance) throws JCException
	{
		Server.get().context(self);
		version.Set(Server.VERSION_MAJOR);
		distance.Set(0);
	}

	static String getCompatInfo(JCContext self, JCLong version) throws JCException
	{
		Server.get().context(self);
		version.Set(((long) Server.VERSION_MAJOR << 16) | (Server.VERSION_MINOR << 8) | Server.VERSION_REVISION);
		return "DClient stand-in " + Server.VERSION_MAJOR + "." + Server.VERSION_MINOR + "." + Server.VERSION_REVISION;
	}

	static int getIdentity(JCContext self) throws JCException
	{
		return Server.get().context(self).identity;
	}

	/** Only an identity that a login made (or 0, none) can be set. */
	static void setIdentity(JCContext self, int requestedIdentity) throws JCException
	{
		Server s = Server.get();
		Ctx c = s.context(self);
		if (requestedIdentity != 0 && !s.identities.containsKey(Integer.valueOf(requestedIdentity)))
			throw Server.error(Server.ERR_FAILED_AUTHENTICATION, "no such identity: " + requestedIdentity);
		c.identity = requestedIdentity;
	}
}
