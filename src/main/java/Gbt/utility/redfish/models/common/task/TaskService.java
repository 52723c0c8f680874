/*
 * Models a task-service resource as a plain bean whose getters carry, through Jackson's
 * JsonProperty annotation, the JSON key each value maps to. Its nested enum pairs each
 * overwrite-policy constant with a display string, which both toString and getValue return. The
 * task list is held as a single TaskCollection reference. The base-class links, actions and OEM
 * accessors are overridden to hold nothing. hashCode combines the inherited identity fields with
 * every field declared here except the privilege list.
 */
package Gbt.utility.redfish.models.common.task;

import Gbt.core.redfish.RedfishAllowValues;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Task service model.
 */
final public class TaskService extends RedfishCommonResource {

    /**
     * Overwrite policy.
     */
    public enum CompletedTaskOverWritePolicyEnum implements RedfishAllowValues {
        /**
         * Each constant stores its own string, so MANUAL.name() is "MANUAL" while
         * MANUAL.toString() is "Manual".
         */
        MANUAL("Manual"),

        OLDEST("Oldest");

        /**
         * Set only by the constructor and not changed afterward, although it is not declared
         * final.
         */
        private String value;

        CompletedTaskOverWritePolicyEnum(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            // Goes through toString rather than reading the field, so getValue follows any change
            // to toString; for OLDEST both return "Oldest".
            return this.toString();
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * All six fields start null and are written only through their setters; none is checked or
     * given a default.
     */
    private CompletedTaskOverWritePolicyEnum completedTaskOverWritePolicy;
    private Date dateTime;
    private Boolean lifeCycleEventOnTaskStateChange;
    private Boolean serviceEnabled;
    private TaskCollection tasks;
    private List<String> oemGetPrivileges;


    /**
     * Gets completedTaskOverWritePolicy.
     *
     * @return completedTaskOverWritePolicy - Overwrite Policy.
     */
    @JsonProperty("CompletedTaskOverWritePolicy")
    public CompletedTaskOverWritePolicyEnum getCompletedTaskOverWritePolicy() {
        // Null until the setter runs; otherwise it is MANUAL or OLDEST, the only two constants.
        return completedTaskOverWritePolicy;
    }

    /**
     * Gets dateTime.
     *
     * @return dateTime
     */
    @JsonProperty("DateTime")
    public Date getDateTime() {
        // Returns the stored Date object itself, so a caller that mutates it also changes this
        // resource's value.
        return dateTime;
    }

    /**
     * Life cycle event on task state change.
     *
     * @return lifeCycleEventOnTaskStateChange
     */
    @JsonProperty("LifeCycleEventOnTaskStateChange")
    public Boolean getLifeCycleEventOnTaskStateChange() {
        return lifeCycleEventOnTaskStateChange;
    }

    /**
     * Gets serviceEnabled.
     *
     * @return serviceEnabled
     */
    @JsonProperty("ServiceEnabled")
    public Boolean getServiceEnabled() {
        return serviceEnabled;
    }

    /**
     * Gets tasks.
     *
     * @return tasks
     */
    @JsonProperty("Tasks")
    public TaskCollection getTasks() {
        // Returns the same TaskCollection instance the setter stored, not a copy.
        return tasks;
    }

    /* Setters */

    /**
     * Sets completedTaskOverWritePolicy.
     *
     * @param completedTaskOverWritePolicy Overwrite Policy.
     */
    public void setCompletedTaskOverWritePolicy(CompletedTaskOverWritePolicyEnum completedTaskOverWritePolicy) {
        this.completedTaskOverWritePolicy = completedTaskOverWritePolicy;
    }

    /**
     * Sets dateTime.
     *
     * @param dateTime dateTime
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Sets LifeCycleEventOnTaskStateChange.
     *
     * @param lifeCycleEventOnTaskStateChange lifeCycleEventOnTaskStateChange
     */
    public void setLifeCycleEventOnTaskStateChange(Boolean lifeCycleEventOnTaskStateChange) {
        this.lifeCycleEventOnTaskStateChange = lifeCycleEventOnTaskStateChange;
    }

    /**
     * Sets serviceEnabled.
     *
     * @param serviceEnabled serviceEnabled
     */
    public void setServiceEnabled(Boolean serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
    }

    /**
     * Sets tasks.
     *
     * @param tasks tasks
     */
    public void setTasks(TaskCollection tasks) {
        this.tasks = tasks;
    }

    /**
     * Gets oemGetPrivileges
     *
     * @return oemGetPrivileges
     */
    @JsonProperty("@Privileges.OemGetPrivileges")
    public List<String> getOemGetPrivileges() {
        return oemGetPrivileges;
    }

    /**
     * Sets oemGetPrivileges
     *
     * @param oemGetPrivileges permissions the user must have to access Oem links.
     */
    public void setOemGetPrivileges(List<String> oemGetPrivileges) {
        this.oemGetPrivileges = oemGetPrivileges;
    }

    /* Overrides */

    @Override
    public RedfishResourceLinks getLinks() {
        // Always null, because this resource keeps no links.
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    /**
     * Ignores its argument, so getLinks still returns null after a call; setActions and
     * setResourceOem below behave the same way.
     */
    @Override
    public void setLinks(RedfishResourceLinks redfishResourceLinks) {

    }

    @Override
    public void setActions(RedfishResourceActions redfishResourceActions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem redfishResourceOem) {

    }

    @Override
    public int hashCode() {
        // Covers the eight inherited fields and five of the six fields declared here.
        // oemGetPrivileges is left out, so two resources that differ only in that list produce the
        // same hash.
        return Objects.hash(
            odataContext,
            odataId,
            odataType,
            odataEtag,
            id,
            name,
            description,
            status,
            completedTaskOverWritePolicy,
            dateTime,
            lifeCycleEventOnTaskStateChange,
            serviceEnabled,
            tasks
        );
    }
}
