/*
 * Drives the plug-in end to end: each test hands Host.run a script of action lines and checks the
 * transcript Host prints. The lines come through a BufferedReader whose readLine gives them out
 * one at a time. Runnables in the script run between two lines while the plug-in is running, and
 * edit files in its data folder. Tests that call run twice use the same JUnit temporary folder, so
 * the second start sees the files the first one wrote or that were edited in between. Every run
 * fails the test when the transcript contains "exception", which Host prints for anything thrown.
 */
package me.welviren.extendcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;

/**
 * Each job of the plug-in as a player does it: loaded through plugin.yml by the host stand-in in a
 * fresh data folder, then typed actions. A Runnable among the lines runs at that point, to edit a
 * file while the plug-in runs.
 */
class JobsTest {

	@TempDir
	File dir;

	private String run(Object... steps) throws Exception {
		// Only readLine is overridden, and Host reads input only through readLine, so the empty
		// StringReader is there just to satisfy the constructor.
		BufferedReader in = new BufferedReader(new StringReader("")) {
			int next;

			@Override
			public String readLine() {
				// Runnables run when the next line is asked for, which is after the previous
				// action has finished. For example, the three edits in
				// reloadRereadsConfigAndRebuildsMenu run after "/exc rel now" has been handled and
				// before "/exc rl" is read.
				while (next < steps.length && steps[next] instanceof Runnable)
					((Runnable) steps[next++]).run();
				// Null ends Host's loop just as the end of input does, so the plug-in is then
				// disabled.
				return next < steps.length ? (String) steps[next++] : null;
			}
		};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on and the bytes are decoded as UTF-8, so the section signs in colour codes
		// come back intact.
		Host.run(dir, in, new PrintStream(bytes, true, "UTF-8"));
		String out = bytes.toString("UTF-8");
		// This is a plain substring check, so a chat message containing the word would also fail
		// the test.
		assertFalse(out.contains("exception"), out);
		return out;
	}

	private Path file(String name) {
		// The folder name must match the name in plugin.yml, because Host puts the data folder at
		// plugins/NAME under dir.
		return new File(dir, "plugins/ExtendCraft/" + name).toPath();
	}

	/**
	 * The edit can be run directly between two runs or placed among the steps. Asserting that
	 * "from" is present makes a changed default fail loudly; otherwise replace would silently do
	 * nothing. replace changes every occurrence, not just the first.
	 */
	private Runnable edit(String name, String from, String to) {
		return () -> {
			try {
				String text = new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8);
				assertTrue(text.contains(from), text);
				Files.write(file(name), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// Runnable.run cannot throw checked exceptions, so the IOException is wrapped.
				throw new UncheckedIOException(e);
			}
		};
	}

	private static List<String> titles(String out) {
		List<String> titles = new ArrayList<String>();
		// Collects the title of every inventory the player was shown, in order. [^"]* stops the
		// title at the first closing quote.
		Matcher m = Pattern.compile("opened inventory \"([^\"]*)\"").matcher(out);
		while (m.find())
			titles.add(m.group(1));
		return titles;
	}

	@Test
	void firstStartWritesConfigAndCopiesLang() throws Exception {
		// "stop" alone enables and then disables the plug-in, which is enough to write both files.
		run("stop");
		String config = new String(Files.readAllBytes(file("config.yml")), StandardCharsets.UTF_8);
		assertTrue(config.startsWith("# {REQS} will place the requirement list.\n"), config);
		assertTrue(config.contains("  max-rows-per-page: 1\n  item-lore-template:\n  - §a- Requirements --§r\n"), config);
		for (String name : new String[] { "Infused Diamond", "The Gem of Seth", "The Sword of Seth", "Diamond Sword I",
				"Diamond Sword II", "Diamond Sword III", "Diamond Sword IV", "Diamond Sword V", "The Stick of Fifty Men",
				"The Book of Death" })
			assertTrue(config.contains("\n  " + name + ":\n    ==: Recipe\n"), name);
		assertTrue(config.contains("- Be careful. You are not alone.\n"), config);
		assertTrue(config.contains("enchant: BINDING_CURSE"), config);
		assertTrue(config.contains("condition: ALL"), config);
		assertEquals(new String(Files.readAllBytes(Paths.get(getClass().getClassLoader().getResource("lang.yml").toURI())),
				StandardCharsets.UTF_8), new String(Files.readAllBytes(file("lang.yml")), StandardCharsets.UTF_8));
	}

	@Test
	void laterStartReadsEditsBackFromConfig() throws Exception {
		run("stop");
		edit("config.yml", "quantity: 70", "quantity: 5").run();
		edit("config.yml", "max-rows-per-page: 1", "max-rows-per-page: 2").run();
		String out = run("perm extendcraft.menu", "/exc");
		// With two rows the 18 slots hold all ten recipes, so there is one page, slot 9 is a
		// recipe rather than a button, and there is no Next Page button.
		assertEquals(1, titles(out).size());
		assertTrue(out.contains("  slot 5: DIAMOND x1, name=Infused Diamond, lore=[§a- Requirements --§r, §75x Diamond,"), out);
		assertTrue(out.contains("  slot 9: DIAMOND_SWORD x1, name=The Sword of Seth,"), out);
		assertFalse(out.contains("Next Page"), out);
	}

	@Test
	void menuOpensFirstPageOnlyWithPermission() throws Exception {
		// The first "/exc" comes before the permission is given; after it is given, "/exc menu"
		// opens the same first page as a bare "/exc".
		String out = run("/exc", "perm extendcraft.menu", "/exc menu");
		assertTrue(out.contains("message: §8[§bEXC§8]§r §cYou do not have permission.\n"), out);
		assertTrue(out.contains("opened inventory \"Recipes - Page 1\", 18 slots\n"
				+ "  slot 0: DIAMOND_SWORD x1, name=Diamond Sword I, lore=[§a- Requirements --§r, §72x Diamond Sword, , "
				+ "§2--  Rewards --§r, §71x Diamond Sword I, , §f§lRight-Click to Craft!§r], enchants={}\n"), out);
		assertTrue(out.contains("  slot 17: STAINED_GLASS_PANE x1, name=Next Page,"), out);
		assertEquals(1, titles(out).size());
	}

	@Test
	void reloadRereadsConfigAndRebuildsMenu() throws Exception {
		String out = run("perm extendcraft.menu", "/exc reload", "perm extendcraft.reload", "/exc foo", "/exc rel now",
				edit("config.yml", "max-rows-per-page: 1", "max-rows-per-page: 2"),
				edit("config.yml", "quantity: 70", "quantity: 12"),
				edit("config.yml", "\n  The Stick of Fifty Men:", "\n  The Stick of Ten Men:"), "/exc rl", "/exc");
		// Passing -1 to split keeps trailing empty pieces, so the number of pieces minus one
		// counts the usage lines even when one ends the text. Three of the /exc lines answer with
		// usage.
		assertEquals(3, out.split("message: /exc \\[menu\\|reload\\]\n", -1).length - 1, out);
		assertTrue(out.contains("message: [EXC] Reloading configuration file...\nmessage: [EXC] Reloading complete.\n"), out);
		// The edits run after "/exc rel now", so only a reload at "/exc rl" or later can show the
		// new quantity and the renamed recipe in the final menu.
		assertTrue(out.contains("§712x Diamond,"), out);
		assertTrue(out.contains("name=The Stick of Ten Men,") && !out.contains("name=The Stick of Fifty Men,"), out);
		assertFalse(out.contains("Next Page"), out);
	}

	@Test
	void tabCompletesSubcommandsThenRecipeNames() throws Exception {
		// A trailing space leaves an empty last word, which asks for the next one. "dIA" matches
		// Infused_Diamond as well, so names are matched ignoring case anywhere in the name, with
		// spaces shown as underscores.
		String out = run("tab /exc ", "tab /exc recipe dIA", "tab /exc list ", "tab /exc craft x ", "console tab /exc ");
		// Takes everything from the first completion line up to "disabled", so the five answers
		// must be the only output in between.
		assertEquals("completions: [reload, list, recipe, reward, craft]\n"
				+ "completions: [Diamond_Sword_I, Diamond_Sword_II, Diamond_Sword_III, Diamond_Sword_IV, Diamond_Sword_V, Infused_Diamond]\n"
				+ "completions: []\ncompletions: []\ncompletions: null\n",
				out.substring(out.indexOf("completions"), out.indexOf("disabled")));
	}

	@Test
	void clicksPageThroughTheMenuClampedAtBothEnds() throws Exception {
		// Ten recipes at one row make two pages. Previous on page 1 and Next on page 2 reopen the
		// same page, and the left click on recipe slot 3 opens nothing, which gives five titles
		// for six actions.
		String out = run("perm extendcraft.menu", "/exc", "click 9 left", "click 17 left", "click 17 left",
				"click 9 left", "click 3 left");
		assertEquals("[Recipes - Page 1, Recipes - Page 1, Recipes - Page 2, Recipes - Page 2, Recipes - Page 1]",
				titles(out).toString());
		// Every click in the menu is cancelled, the left click on a recipe included.
		assertEquals(5, out.split("click cancelled\n", -1).length - 1, out);
	}

	@Test
	void rightClickCraftsTheSethChainAndBypassTakesNothing() throws Exception {
		// The Gem of Seth then needs the Infused Diamond and a plain one, and the Infused Diamond has no enchants.
		run("stop");
		edit("config.yml", "material: EMERALD\n      name: Emerald\n", "material: DIAMOND\n      name: Diamond\n").run();
		edit("config.yml", "      enchants:\n      - ==: Enchant\n        level: 1\n        enchant: DURABILITY\n", "").run();
		// The first right-clicks come before any items are given. The assertions pin two "required
		// items" refusals, and two identical swords end up in the inventory, the second crafted
		// after the bypass permission is given.
		String out = run("perm extendcraft.menu", "perm extendcraft.craft", "/exc", "click 12 right", "click 5 right",
				"give DIAMOND 64", "give DIAMOND 6", "give DIAMOND_SWORD 1", "click 5 right", "click 7 right",
				"give DIAMOND 3", "click 7 right", "give BOOK 1", "give SKULL_ITEM 1", "click 6 right", "click 17 left",
				"click 0 right", "perm extendcraft.bypass", "click 0 right", "inv");
		assertEquals(2, out.split("message: §8\\[§bEXC§8\\]§r §cYou do not have the required items.\n", -1).length - 1, out);
		String sword = "DIAMOND_SWORD x1, name=§6Seth's Sword§r, lore=[, The Mighty Seth does not appreciate, "
				+ "his sword being crafted.], enchants={DAMAGE_ALL=100}\n";
		// endsWith makes "inv" the last output before the plug-in is disabled; two of the plain
		// diamonds are left over in slot 1.
		assertTrue(out.endsWith("inventory \"Player\", 36 slots\n  slot 0: " + sword
				+ "  slot 1: DIAMOND x2, name=null, lore=null, enchants={}\n  slot 2: " + sword + "  slot 3: BOOK x1, "
				+ "name=The Book of Death, lore=[, Turning into the dark side, huh?], enchants={BINDING_CURSE=2}\n"
				+ "disabled ExtendCraft\n"), out);
	}

	@Test
	void messagesAndTitlesComeFromLangKeptAcrossStarts() throws Exception {
		run("stop");
		// Edits lang.yml between starts, so the second start must keep the edited file rather than
		// copy the bundled one over it.
		edit("lang.yml", "'§cYou do not have permission.'", "'Nein.'").run();
		edit("lang.yml", "'Recipes - Page {PAGE}'", "'Rezepte {PAGE}'").run();
		String out = run("/exc", "perm extendcraft.menu", "/exc");
		assertTrue(out.contains("message: §8[§bEXC§8]§r Nein.\n"), out);
		assertEquals("[Rezepte 1]", titles(out).toString());

		// An empty Recipes map gives a zero-slot inventory whose title is the prefixed "no
		// recipes" message.
		Files.write(file("config.yml"), "Options:\n  max-rows-per-page: 1\nRecipes: {}\n".getBytes(StandardCharsets.UTF_8));
		out = run("perm extendcraft.menu", "/exc");
		assertTrue(out.contains("opened inventory \"§8[§bEXC§8]§r §cNo recipes yet.\", 0 slots\n"), out);
	}
}
