/*
 * Drives the ChatKleur plug-in end to end through the console server: each test feeds
 * `Console.main` a script of lines (join, perm, player commands, menu clicks, chat), then checks
 * the printed text and the config.yml the plug-in saved. `console` swaps System.in and System.out
 * for one run, so calls never overlap. Saved choices are looked up by UUID, which `uuid` rebuilds
 * from the name the same way the console's players do. @Before clears the file, so within one test
 * a second `console` call sees the earlier run's save.
 */
package me.TorneLia.ChatKleur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import server.Console;

/**
 * Each job as a server runs it: the console loads the plug-in from its plugin.yml and is fed
 * lines; what it printed and the saved config.yml are read back.
 */
public class ChatKleurTest{

	/**
	 * Relative to the working directory, which the console treats as the server folder; the
	 * plug-in's folder under "plugins" is named from plugin.yml.
	 */
	private static final File CONFIG = new File("plugins/ChatKleur/config.yml");
	private static final String NO_PERMISSION = "§cSorry je hebt hier geen permissions voor!";

	@Before
	public void newServer(){
		// Each test starts with no stored prefixes; the false return when no file exists is
		// ignored.
		CONFIG.delete();
	}

	private static String console(String... lines) throws Exception{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// No trailing newline is needed, since readLine still returns the last line; the run ends
		// at end of input or at a "stop" line.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try{
			// The jar or class folder holding Main, which the console opens with its own class
			// loader to find plugin.yml and the main class.
			Console.main(new String[] {new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()});
		}finally{
			// Restored in finally so a failing run cannot leave later tests reading or printing
			// through the captured streams.
			System.setIn(in);
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// The console prints caught exceptions and failed event handlers' stack traces to standard
		// output, so any such text fails the test and is shown as the message.
		assertFalse(text, text.contains("Exception"));
		return text;
	}

	private static Map<?, ?> savedKleur() throws Exception{
		try (Reader reader = new FileReader(CONFIG, StandardCharsets.UTF_8)){
			// The "Kleur" section holds "List", the UUIDs in join order, plus one prefix string
			// per UUID.
			return (Map<?, ?>) new Yaml().<Map<?, ?>>load(reader).get("Kleur");
		}
	}

	private static String uuid(String name){
		// Player builds the UUID from "OfflinePlayer:" plus the name, so this key equals the one
		// the joined player had.
		return new Player(name).getUniqueId().toString();
	}

	private static Object saved(String name) throws Exception{
		return savedKleur().get(uuid(name));
	}

	@Test
	public void startRegistersTheChatJoinAndClickHandlers() throws Exception{
		// Slot 17 is the Reset barrier, which stores an empty prefix; chat then passes through
		// unchanged.
		String out = console("join speler1", "perm speler1 chatkleur.gui", "speler1 /chatkleur", "click speler1 17", "speler1 hoi");
		assertEquals("", saved("speler1"));
		assertTrue(out.contains("[speler1] §aJe kleur is gereset!"));
		assertTrue(out.contains("<speler1> hoi"));
	}

	@Test
	public void joinAddsANewPlayerOnlyOnce() throws Exception{
		// The second join of speler1 must neither add a duplicate to List nor overwrite the &9
		// already saved.
		console("join speler1", "join speler2", "perm speler1 chatkleur.own", "speler1 /chatkleur &9", "join speler1");
		assertEquals(Arrays.asList(uuid("speler1"), uuid("speler2")), savedKleur().get("List"));
		assertEquals("&9", saved("speler1"));
		assertEquals("", saved("speler2"));
	}

	@Test
	public void ownPrefixNeedsChatkleurOwn() throws Exception{
		String out = console("join speler1", "join speler2", "perm speler1 chatkleur.own", "speler1 /chatkleur &9&l", "speler2 /chatkleur &4");
		assertTrue(out.contains("[speler1] §aJe chat kleur is gezet naar &9&l"));
		assertTrue(out.contains("[speler2] " + NO_PERMISSION));
		assertEquals("&9&l", saved("speler1"));
		assertEquals("", saved("speler2"));
	}

	@Test
	public void othersPrefixNeedsChatkleurOthersAndAnOnlinePlayer() throws Exception{
		String out = console("join speler1", "join speler2", "join speler3", "perm speler1 chatkleur.others",
				"speler1 /chatkleur speler2", "speler1 /chatkleur speler2 &a", "speler1 /chatkleur speler9 &a", "speler3 /chatkleur speler2 &4", "speler3 /chatkleur speler9 &4");
		assertEquals("&a", saved("speler2"));
		assertTrue(out.contains("[speler1] §cGebruik: /chatkleur <speler> <kleur>"));
		assertTrue(out.contains("[speler1] §aspeler2zijn chat kleur is gezet naar &a"));
		assertTrue(out.contains("[speler1] §cSpeler speler9is niet online!"));
		// Counts occurrences: a split with limit -1 keeps trailing empties, so n matches give n+1
		// pieces; both of speler3's attempts must be refused. The message contains no regex
		// metacharacters, so it matches literally.
		assertEquals(2, out.split(NO_PERMISSION, -1).length - 1);
	}

	@Test
	public void consoleCommandDoesNothing() throws Exception{
		// A declared command from the console goes to the plug-in, which must print nothing, not
		// even "Unknown command".
		assertEquals("", console("join speler1", "/chatkleur", "/chatkleur &4", "/chatkleur speler1 &4"));
		assertEquals("", saved("speler1"));
	}

	@Test
	public void chatGetsTheStoredPrefix() throws Exception{
		String out = console("join speler1", "join speler2", "perm speler1 chatkleur.own", "speler1 /chatkleur &9&l", "speler1 hoi", "speler2 hoi &4");
		assertTrue(out.contains("<speler1> §9§lhoi"));
		assertTrue(out.contains("<speler2> hoi &4"));
	}

	@Test
	public void colourMenuShowsWhatThePermissionsAllow() throws Exception{
		String out = console("join speler1", "join speler2", "join speler3", "perm speler2 chatkleur.gui", "perm speler2 chatkleur.use.rood",
				"perm speler2 chatkleur.gui.add", "perm speler3 chatkleur.gui", "perm speler3 chatkleur.use.all",
				"speler1 /chatkleur", "speler2 /chatkleur", "speler3 /chatkleur");
		assertTrue(out.contains("[speler1] " + NO_PERMISSION));
		assertFalse(out.contains("[speler1] opens"));
		assertTrue(out.contains("[speler2] opens §c§lChatKleur"));
		assertTrue(out.contains("[speler2] 9 STAINED_GLASS_PANE 14 §4Rood"));
		// speler2 may only use rood, so slot 0 stays empty and no line for it is printed.
		assertFalse(out.contains("[speler2] 0 "));
		assertTrue(out.contains("[speler2] 15 SKULL_ITEM"));
		assertTrue(out.contains("[speler2] 16 BARRIER 0 §cVerwijder Speciale tekens"));
		assertTrue(out.contains("[speler2] 17 BARRIER 0 §7§lReset"));
		for (int slot = 0; slot <= 12; slot++){
			assertTrue(out.contains("[speler3] " + slot + " STAINED_GLASS_PANE"));
		}
		// Without chatkleur.gui.add speler3 gets no effects button in slot 15.
		assertFalse(out.contains("[speler3] 15 "));
	}

	@Test
	public void paneClickSetsItsColour() throws Exception{
		String out = console("join speler1", "perm speler1 chatkleur.own", "perm speler1 chatkleur.gui", "perm speler1 chatkleur.use.rood",
				"speler1 /chatkleur &9&l", "speler1 /chatkleur", "click speler1 9");
		assertTrue(out.contains("[speler1] closes §c§lChatKleur"));
		assertTrue(out.contains("[speler1] §aJe kleur is gezet naar §4Rood"));
		// The console takes the item out of any uncancelled click and prints "takes", so its
		// absence shows the handler cancelled the click.
		assertFalse(out.contains("takes"));
		assertEquals("&4", saved("speler1"));
	}

	@Test
	public void colourMenuBarriersResetOrStripAndAreSaved() throws Exception{
		// speler1 strips twice: &9&l&o becomes &9, and a second strip leaves &9 unchanged. speler2
		// resets &9 to empty.
		console("join speler1", "join speler2", "perm speler1 chatkleur.own", "perm speler1 chatkleur.gui",
				"perm speler2 chatkleur.own", "perm speler2 chatkleur.gui", "speler1 /chatkleur &9&l&o", "speler2 /chatkleur &9",
				"speler1 /chatkleur", "click speler1 16", "speler1 /chatkleur", "click speler1 16", "speler2 /chatkleur", "click speler2 17");
		assertEquals("&9", saved("speler1"));
		assertEquals("", saved("speler2"));
	}

	@Test
	public void effectsMenuAddsTheChosenEffects() throws Exception{
		// Slot 15 opens the effects menu, and each pick appends to the saved prefix: &9, then
		// &9&l, then &9&l&o.
		String out = console("join speler1", "perm speler1 chatkleur.own", "perm speler1 chatkleur.gui", "perm speler1 chatkleur.gui.add",
				"perm speler1 chatkleur.use.bold", "perm speler1 chatkleur.use.italic", "speler1 /chatkleur &9",
				"speler1 /chatkleur", "click speler1 15", "click speler1 0", "speler1 /chatkleur", "click speler1 15", "click speler1 2");
		assertTrue(out.contains("[speler1] opens §c§lSpeciale tekens"));
		assertTrue(out.contains("[speler1] 0 STAINED_GLASS_PANE 0 §lBOLD"));
		assertTrue(out.contains("[speler1] 2 STAINED_GLASS_PANE 0 §oItalic"));
		assertFalse(out.contains("[speler1] 1 STAINED_GLASS_PANE"));
		assertFalse(out.contains("[speler1] 3 STAINED_GLASS_PANE"));
		assertTrue(out.contains("[speler1] 7 BARRIER 0 §cVerwijder Speciale tekens"));
		assertTrue(out.contains("[speler1] 8 BARRIER 0 §cVerwijder Alles"));
		assertEquals("&9&l&o", saved("speler1"));
	}

	@Test
	public void effectsMenuBarriersStripOrClear() throws Exception{
		console("join speler1", "join speler2", "perm speler1 chatkleur.own", "perm speler1 chatkleur.gui", "perm speler1 chatkleur.gui.add",
				"perm speler2 chatkleur.own", "perm speler2 chatkleur.gui", "perm speler2 chatkleur.gui.add",
				"speler1 /chatkleur &9&l&o", "speler2 /chatkleur &9&l", "speler1 /chatkleur", "click speler1 15", "click speler1 7",
				"speler2 /chatkleur", "click speler2 15", "click speler2 8");
		assertEquals("&9", saved("speler1"));
		assertEquals("", saved("speler2"));
	}

	@Test
	public void clickOnAnEmptySlotOrOutsideChangesNothing() throws Exception{
		String out = console("join speler1", "perm speler1 chatkleur.own", "perm speler1 chatkleur.gui", "speler1 /chatkleur &9",
				"speler1 /chatkleur", "click speler1 0", "click speler1 -999");
		assertFalse(out.contains("closes"));
		assertEquals("&9", saved("speler1"));
	}

	@Test
	public void choiceIsKeptAfterARestart() throws Exception{
		// "stop" ends input early and triggers onDisable; the second run is a new server that must
		// read &9 back from disk.
		console("join speler1", "perm speler1 chatkleur.own", "speler1 /chatkleur &9", "stop");
		assertEquals("&9", saved("speler1"));
		assertTrue(console("join speler1", "speler1 hoi").contains("<speler1> §9hoi"));
	}
}
