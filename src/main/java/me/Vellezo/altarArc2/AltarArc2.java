/*
 * Sets up the plugin on enable. It makes sure a config file exists and starts the vampTab task. It
 * registers the event listeners with the server and binds each command name to its executor. Each
 * listener and executor is built once here, so any per-player state it keeps lives for as long as
 * the plugin stays enabled and is shared by all players. The cooldown maps in HolyLance and
 * ScorchingBladeGive are examples of such state.
 */
package me.Vellezo.altarArc2;

import me.Vellezo.altarArc2.CrazySlots.CrazySlotsCommand;
import me.Vellezo.altarArc2.CrazySlots.RightClick;
import me.Vellezo.altarArc2.Hyperion.HolyLance;
import me.Vellezo.altarArc2.Hyperion.HyperionCommand;
import me.Vellezo.altarArc2.Hyperion.HyperionFireSlash;
import me.Vellezo.altarArc2.Hyperion.ScorchingBladeGive;
import me.Vellezo.altarArc2.Hyperion.ScorhingBladeInflict;
import me.Vellezo.altarArc2.Nightpiercer.CrimsonBite;
import me.Vellezo.altarArc2.Nightpiercer.NightTransform;
import me.Vellezo.altarArc2.Nightpiercer.NightpiercerCommand;
import me.Vellezo.altarArc2.Shards.HyperionShardCommand;
import me.Vellezo.altarArc2.Shards.NightPiercerShardCommand;
import me.Vellezo.altarArc2.Shards.PaleShard;
import me.Vellezo.altarArc2.altars.CrazySlotsAltarInteract;
import me.Vellezo.altarArc2.altars.CrazySlotsSpawnAltar;
import me.Vellezo.altarArc2.altars.HyperionShardAltarInteract;
import me.Vellezo.altarArc2.altars.HyperionShardAltarSpawn;
import me.Vellezo.altarArc2.altars.HyperionSpawnAltar;
import me.Vellezo.altarArc2.altars.NightpiercerAltarInteract;
import me.Vellezo.altarArc2.altars.NightpiercerShardAltarInteract;
import me.Vellezo.altarArc2.altars.NightpiercershardAltarSpawn;
import me.Vellezo.altarArc2.altars.PaleCannonAltarSpawn;
import me.Vellezo.altarArc2.altars.PaleCannonAltarinteract;
import me.Vellezo.altarArc2.altars.hyperionAltarInteract;
import me.Vellezo.altarArc2.altars.nightpiercerSpawnAltar;
import me.Vellezo.altarArc2.contagionRitual.ContagionItemCommand;
import me.Vellezo.altarArc2.contagionRitual.ResetRitual;
import me.Vellezo.altarArc2.contagionRitual.altarDamage;
import me.Vellezo.altarArc2.contagionRitual.signalPlace;
import me.Vellezo.altarArc2.paleCannon.PaleCannonCommand;
import me.Vellezo.altarArc2.paleCannon.palecannonBigShotThingOfDoomLOL;
import me.Vellezo.altarArc2.paleCannon.palenormalshot;
import me.Vellezo.altarArc2.vampire.DrinkMilk;
import me.Vellezo.altarArc2.vampire.HUmanCommand;
import me.Vellezo.altarArc2.vampire.PalgueDoctor;
import me.Vellezo.altarArc2.vampire.SpecficHuman;
import me.Vellezo.altarArc2.vampire.SpecficPale;
import me.Vellezo.altarArc2.vampire.SpecficVampire;
import me.Vellezo.altarArc2.vampire.VampireCommand;
import me.Vellezo.altarArc2.vampire.VampireKill;
import me.Vellezo.altarArc2.vampire.paleCommand;
import me.Vellezo.altarArc2.vampire.paleConvert;
import me.Vellezo.altarArc2.vampire.paledoublechance;
import me.Vellezo.altarArc2.vampire.palemoss;
import me.Vellezo.altarArc2.vampire.vampTab;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit makes one instance of this class and calls onEnable and onDisable on it. Listeners that
 * take this instance use it as their JavaPlugin, for example to read the config or schedule
 * repeating tasks.
 */
public final class AltarArc2 extends JavaPlugin {

    @Override
    public void onEnable() {
        // Plugin startup logic
        getConfig().options().copyDefaults();
        // Writes the bundled config.yml to the plugin's data folder only when no file is there
        // yet, so values an admin has changed are kept. Keys such as HolyLanceDamage are read from
        // this config.
        saveDefaultConfig();

        // Started once per enable, before any listener or command is wired up.
        new vampTab(this).start();
        // Each listener is registered against this plugin, so the server drops it when the plugin
        // is disabled. Registering the same class twice would create two instances, and each event
        // would be handled twice.
        getServer().getPluginManager().registerEvents(new CrazySlotsAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new RightClick(this), this);
        // ScorchingBladeGive and HolyLance both react to the same hand swap of the Hyperion sword
        // and split it by sneaking. Sneaking arms Scorching Blade and standing fires Holy Lance.
        // Each keeps its own cooldown map, so one ability's cooldown never blocks the other.
        getServer().getPluginManager().registerEvents(new ScorchingBladeGive(this), this);
        getServer().getPluginManager().registerEvents(new ScorhingBladeInflict(this), this);
        getServer().getPluginManager().registerEvents(new HolyLance(this), this);
        getServer().getPluginManager().registerEvents(new hyperionAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new HyperionShardAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new signalPlace(this), this);
        getServer().getPluginManager().registerEvents(new altarDamage(this), this);
        getServer().getPluginManager().registerEvents(new HyperionFireSlash(), this);
        getServer().getPluginManager().registerEvents(new VampireKill(), this);
        getServer().getPluginManager().registerEvents(new NightTransform(this), this);
        getServer().getPluginManager().registerEvents(new CrimsonBite(this), this);
        getServer().getPluginManager().registerEvents(new palemoss(this), this);
        getServer().getPluginManager().registerEvents(new paleConvert(), this);
        getServer().getPluginManager().registerEvents(new NightpiercerShardAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new NightpiercerAltarInteract(this), this);
        getServer().getPluginManager().registerEvents(new paledoublechance(), this);
        getServer().getPluginManager().registerEvents(new palenormalshot(this), this);
        getServer().getPluginManager().registerEvents(new palecannonBigShotThingOfDoomLOL(this), this);
        getServer().getPluginManager().registerEvents(new DrinkMilk(), this);
        getServer().getPluginManager().registerEvents(new PaleCannonAltarinteract(this), this);


        // getCommand returns null for a name that the plugin's plugin.yml does not declare. Every
        // name here must be listed there, or this chain throws a NullPointerException during
        // enable.
        getCommand("crazyslots").setExecutor(new CrazySlotsCommand());
        getCommand("crazyslotsaltar").setExecutor(new CrazySlotsSpawnAltar());

        // Every executor here is a fresh object that is not given the plugin. ResetRitual is the
        // exception and receives it.
        getCommand("hyperion").setExecutor(new HyperionCommand());
        getCommand("makeallhuman").setExecutor(new HUmanCommand());
        getCommand("hyperionaltar").setExecutor(new HyperionSpawnAltar());
        getCommand("hyperionshard").setExecutor(new HyperionShardCommand());
        getCommand("hyperionshardaltar").setExecutor(new HyperionShardAltarSpawn());
        getCommand("nightpiercer").setExecutor(new NightpiercerCommand());
        getCommand("resetcontagionritual").setExecutor(new ResetRitual(this));
        getCommand("makeallpalerots").setExecutor(new paleCommand());
        getCommand("makeallvampire").setExecutor(new VampireCommand());
        getCommand("contagioncatalystitem").setExecutor(new ContagionItemCommand());
        getCommand("nightpiercershard").setExecutor(new NightPiercerShardCommand());
        getCommand("nightpiercershardaltar").setExecutor(new NightpiercershardAltarSpawn());
        getCommand("nightpierceraltar").setExecutor(new nightpiercerSpawnAltar());
        getCommand("specifichuman").setExecutor(new SpecficHuman());
        getCommand("specificvampire").setExecutor(new SpecficVampire());
        getCommand("specificpale").setExecutor(new SpecficPale());
        getCommand("plaguedoctor").setExecutor(new PalgueDoctor());
        getCommand("paleCannon").setExecutor(new PaleCannonCommand());
        getCommand("paleCannonAltar").setExecutor(new PaleCannonAltarSpawn());
        getCommand("PaleShard").setExecutor(new PaleShard());


    }

    /**
     * Nothing is saved here, so cooldowns and any other in-memory maps held by the listeners are
     * lost when the plugin is disabled or the server stops.
     */
    @Override
    public void onDisable() {

    }
}
