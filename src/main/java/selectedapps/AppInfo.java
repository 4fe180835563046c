package selectedapps;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room entity stored through SelectedAppDao. Serializable works because every field is a primitive
 * or a String.
 */
@Entity(tableName = "TblSelectedApps")
public class AppInfo implements Serializable {
  /**
   * Leave this at 0 for new rows: the insert turns 0 into NULL so SQLite assigns the id. Update
   * and delete match on this value.
   */
  @PrimaryKey(autoGenerate = true)
  private int appId;

  private String appName;

  private String appPackage;

  private int activeAppScrolling;

  /**
   * Stored and read as a 64-bit integer; narrowing it to int would truncate large values.
   */
  private long appInstalledDate;

  private int scrollingSpeed;

  private int scrollingTimeout;

  private int continuousPages;

  private int delayPages;

  private int type;

  private int isSelectedApp;

  private int isNoManageApp;

  /**
   * DAO queries compare this by exact value, so writers and readers must agree on the integers
   * used.
   */
  private int isActive;

  /**
   * New objects default to 15. Rows read from the database overwrite it with the stored value.
   */
  private int jumpPageDelay = 15;

  public void setScrollingTimeout(int scrollingTimeout) {
    this.scrollingTimeout = scrollingTimeout;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getActiveAppScrolling() {
    return this.activeAppScrolling;
  }

  public int getAppId() {
    return this.appId;
  }

  public long getAppInstalledDate() {
    return this.appInstalledDate;
  }

  public String getAppName() {
    return this.appName;
  }

  public String getAppPackage() {
    return this.appPackage;
  }

  public int getContinuousPages() {
    return this.continuousPages;
  }

  public int getIsActive() {
    return this.isActive;
  }

  public int getDelayPages() {
    return this.delayPages;
  }

  public int getIsNoManageApp() {
    return this.isNoManageApp;
  }

  public int getIsSelectedApp() {
    return this.isSelectedApp;
  }

  public int getType() {
    return this.type;
  }

  public int getScrollingSpeed() {
    return this.scrollingSpeed;
  }

  public int getScrollingTimeout() {
    return this.scrollingTimeout;
  }

  public int getJumpPageDelay() {
    return this.jumpPageDelay;
  }

  public void setActiveAppScrolling(int activeAppScrolling) {
    this.activeAppScrolling = activeAppScrolling;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setAppInstalledDate(long appInstalledDate) {
    this.appInstalledDate = appInstalledDate;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
  }

  public void setContinuousPages(int continuousPages) {
    this.continuousPages = continuousPages;
  }

  public void setDelayPages(int delayPages) {
    this.delayPages = delayPages;
  }

  public void setIsActive(int isActive) {
    this.isActive = isActive;
  }

  public void setIsNoManageApp(int isNoManageApp) {
    this.isNoManageApp = isNoManageApp;
  }

  public void setIsSelectedApp(int isSelectedApp) {
    this.isSelectedApp = isSelectedApp;
  }

  public void setJumpPageDelay(int jumpPageDelay) {
    this.jumpPageDelay = jumpPageDelay;
  }

  public void setScrollingSpeed(int scrollingSpeed) {
    this.scrollingSpeed = scrollingSpeed;
  }
}
