/*
 * Holds one boxer's fight record, championship data, fighting start values, appearance and control
 * flags as public mutable fields, each with a plain getter and setter. The class is Comparable and
 * a Comparator, but compare and compareTo return 0 for every pair, and getRank and getRatingPoints
 * always return 0, so any real ordering or ranking must come from an override. Because the class
 * is Serializable and the boxer field is not transient, serializing an instance also writes the
 * linked Boxer whenever that field is non-null.
 */
package boxing;

import java.awt.Color;
import java.io.Serializable;
import java.util.Comparator;

public class BoxerInfo implements Serializable, Comparator, Comparable {

    /**
     * Null until set; toString returns this field, so toString can return null.
     */
    public String name;
    /**
     * Starts as an empty string rather than null, so string calls on it are possible before an id
     * is assigned.
     */
    public String id = "";

    /**
     * Record counters start at zero and are changed only through direct writes or the setters.
     */
    public int won;
    public int lost;
    public int draw;
    public int ko;
    public int winning_streak;
    public int defences;

    // extended info
    public boolean isMember = true;

    // Championship
    public Color beltColor = Color.yellow;
    /**
     * Empty by default rather than null.
     */
    public String password = "";

    // start values
    public int speed;
    /**
     * Defaults for a new boxer are energy 70, stamina 100, punching power 100 and recovery 5;
     * speed, declared just above, starts at 0.
     */
    public int energy = 70;
    public int stamina = 100;
    public int punchingPower = 100;
    public int recovery = 5;

    /**
     * These flags start false, so a new instance is a local human player without admin rights.
     */
    public boolean isComputer;

    public boolean isRemotePlayer;
    public boolean isAdmin;

    /**
     * Both start at 0.
     */
    public int agr = 0;
    public int level = 0;

    public String faceName;
    public String moves;
    /**
     * Names the moves file to load, defaulting to moves.xml until replaced.
     */
    public String movesCollection = "moves.xml";

    /**
     * The trunks colour is an AWT Color, while skin and hair colours are held as strings; all
     * three are null until set.
     */
    public Color trunksColor;
    public String color;
    public String hairColor;

    /**
     * Links this data to a live Boxer; null until setBoxer or a direct write.
     */
    public Boxer boxer;
    public Color shoeColor = Color.blue;

    public BoxerInfo() {
    }

    /**
     * Treats every pair as equal; a stable sort such as Collections.sort therefore keeps the input
     * order.
     */
    public int compare(Object o1, Object o2) {
        return 0;
    }

    public String toString() {
        return name;
    }

    /**
     * Fixed at 0 here; ranked subclasses replace it.
     */
    public int getRank() {
        return 0;
    }

    public int getRatingPoints() {
        return 0;
    }

    /**
     * Also treats every object as equal, matching compare.
     */
    public int compareTo(Object obj) {
        return 0;
    }

    public int getAgr() {
        return agr;
    }

    /**
     * Setters store the value as given with no range check, so negative counts or levels are
     * accepted.
     */
    public void setAgr(int agr) {
        this.agr = agr;
    }

    public Color getBeltColor() {
        return beltColor;
    }

    public void setBeltColor(Color beltColor) {
        this.beltColor = beltColor;
    }

    public Boxer getBoxer() {
        return boxer;
    }

    public void setBoxer(Boxer boxer) {
        this.boxer = boxer;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getDefences() {
        return defences;
    }

    public void setDefences(int defences) {
        this.defences = defences;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getHairColor() {
        return hairColor;
    }

    public void setHairColor(String hairColor) {
        this.hairColor = hairColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isComputer() {
        return isComputer;
    }

    public void setComputer(boolean isComputer) {
        this.isComputer = isComputer;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isRemotePlayer() {
        return isRemotePlayer;
    }

    public void setRemotePlayer(boolean isRemotePlayer) {
        this.isRemotePlayer = isRemotePlayer;
    }

    public int getKo() {
        return ko;
    }

    public void setKo(int ko) {
        this.ko = ko;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public String getMoves() {
        return moves;
    }

    public void setMoves(String moves) {
        this.moves = moves;
    }

    public String getMovesCollection() {
        return movesCollection;
    }

    public void setMovesCollection(String movesCollection) {
        this.movesCollection = movesCollection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPunchingPower() {
        return punchingPower;
    }

    public void setPunchingPower(int punchingPower) {
        this.punchingPower = punchingPower;
    }

    public int getRecovery() {
        return recovery;
    }

    public void setRecovery(int recovery) {
        this.recovery = recovery;
    }

    public Color getShoeColor() {
        return shoeColor;
    }

    public void setShoeColor(Color shoeColor) {
        this.shoeColor = shoeColor;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStamina() {
        return stamina;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public Color getTrunksColor() {
        return trunksColor;
    }

    public void setTrunksColor(Color trunksColor) {
        this.trunksColor = trunksColor;
    }

    public int getWinning_streak() {
        return winning_streak;
    }

    public void setWinning_streak(int winning_streak) {
        this.winning_streak = winning_streak;
    }

    /**
     * @return Returns the won.
     */
    public int getWon() {
        return won;
    }
    /**
     * @param won The won to set.
     */
    public void setWon(int won) {
        this.won = won;
    }
}
